/*
 * Times a data transfer on top of TaskBase. The first tick from onTransferTick marks the start,
 * records the start delay, notifies the listener and schedules the end task. Later ticks record
 * transfers and emit progress no more often than reportIntervalMillis.
 */
package com.raltatia;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TransferMonitor extends TaskBase {

    public final ThreadFactory threadFactory;
    public final AtomicBoolean startFlag = new AtomicBoolean(false);
    public final AtomicBoolean stopFlag = new AtomicBoolean(false);
    public final Context context;

    public final PermissionChecker networkStats;

    public final DeviceSdk dataSink;

    public final DeviceInfo2 transferCollector;

    public final ThroughputConnectionHolder eventTracer;

    public final TelephonyManager telephonyManager;

    public PendingTask pendingTask;

    public TransferMonitor(
        Context context,
        TelephonyManager telephonyManager,
        PermissionChecker networkStats,
        long timeoutMillis,
        int framesLimit,
        ScheduleConfig scheduleConfig,
        DeviceSdk dataSink,
        ThroughputConnectionHolder eventTracer,
        DeviceInfo2 transferCollector,
        ThreadFactory threadFactory
    ){
        super(timeoutMillis, framesLimit, scheduleConfig);
        this.context = context;
        this.telephonyManager = telephonyManager;
        this.networkStats = networkStats;
        this.dataSink = dataSink;
        this.eventTracer = eventTracer;
        this.threadFactory = threadFactory;
        // End-of-test task with the DOWNLOAD direction, queued once by scheduleTransferTask.
        this.endTask = new UploadTimerTask(this, TransferDirection.DOWNLOAD);
        this.transferCollector = transferCollector;

    }

    public static void onTransferTick(TransferMonitor monitor, int index){
        // Only this check holds the lock; the rest relies on the atomic transferStarted flag.
        synchronized (monitor) {
            if (monitor.transfers.isEmpty() || monitor.stopped) return;
        }

        final long now = SystemClock.elapsedRealtime();
        // getAndSet lets only the first tick that flips the flag take this branch, and that tick
        // is not passed to recordTransfer.
        if (!monitor.transferStarted.getAndSet(true)) {

            // With startTime 10000 and the first tick at 10250, transferStartDelay is 250 ms.
            final long realTime = now - monitor.startTime;
            monitor.result.transferStartDelay = realTime;
            monitor.transferStartTime = now;

            if (monitor.listener != null) {
                ((TaskBase.ResultListener) monitor.listener).onStarted(monitor.result);
            }

            monitor.logEvent("DATA_TRANSFER_STARTED", null);

            monitor.scheduleTransferTask();

        }
        else {
            monitor.recordTransfer(index);

            // With a 500 ms interval and the last report at 1000, a tick at 1400 is skipped and
            // one at 1501 reports.
            if (!monitor.stopped && now > monitor.getLastReportTime() + monitor.reportIntervalMillis) {
                monitor.setLastReportTime(now);
                monitor.result.setTransferDuration(now - monitor.transferStartTime);
                monitor.result.setTransferTotal(monitor.transferTotal);
                monitor.reportProgress();
            }

        }
    }

    public void scheduleTransferTask() {
        // Guarded by getAndSet because a TimerTask scheduled twice throws.
        if (!taskScheduled.getAndSet(true)) testTimer.schedule(endTask, testDurationMillis);
    }

}

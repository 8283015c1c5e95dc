/*
 * Reads a cumulative byte counter on a private handler thread and turns each reading into a rate.
 * Positive rates are appended to the samples list of the ThroughputTracker reached through
 * resultSink. monitorTask does all the work and reposts itself while running is true and the
 * looper thread is alive. The constructor only starts the thread; nothing in this class posts
 * monitorTask or sets running to true. stop() clears running, drops pending runs and quits the
 * looper, after which this instance's handler no longer delivers posts.
 */
package com.raltatia;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Self-scheduling polling loop that samples cumulative byte counts every 50 ms
 * and passes the resulting throughput to a tracker.
 *
 * Once the tracker holds at least 30 samples, the latest 30 are searched for a
 * stable plateau of moving averages. When one is found, its average is reported
 * to the tracker's listener.
 *
 * Each instance runs on its own HandlerThread.
 */
public final class ThroughputMonitor {

    public final boolean sampleEnabled;
    public final int sampleIntervalMs;
    public final int sampleId;
    /**
     * Its this$0 is the tracker whose samples list, stableThroughputFound flag and listener the
     * task reads and writes; when resultSink is null, readings are taken but nothing is recorded.
     */
    public final ThroughputTracker$SampleCallback resultSink;

    /**
     * Rates are measured against the time since this baseline, and nothing in this class changes
     * it after construction.
     */
    public long startElapsedMs = 0L;
    /**
     * While this is 0, every reading is skipped, because the task needs a nonzero previous total
     * to form a delta.
     */
    public long lastTotalBytes = 0L;
    /**
     * Checked at the end of each run; only a true value lets the task schedule itself again.
     */
    public boolean running = false;

    public final HandlerThread handlerThread;
    public final Handler handler;

    public final Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            long totalBytes = ThroughputSampler.readTotalBytes(
                    sampleEnabled, sampleId, sampleIntervalMs);
            long nowMs = SystemClock.elapsedRealtime();

            double elapsedSeconds = (nowMs - startElapsedMs) / 1000.0;

            // Guards the division below: when nowMs equals startElapsedMs, the elapsed time is 0
            // and no rate is formed.
            if (elapsedSeconds > 0.0) {
                double bytesDelta = (double) (totalBytes - lastTotalBytes);
                // Requires growth since lastTotalBytes, so a counter that stays flat or falls back
                // produces no sample.
                if (bytesDelta > 0.0 && lastTotalBytes > 0L) {
                    // Bytes are divided by 1000 and multiplied by 8 per second. For example, a
                    // delta of 250000 bytes over 2.0 s gives 250 / 2 * 8 = 1000.0.
                    double mbps = (bytesDelta / 1000.0) / elapsedSeconds * 8.0;
                    if (resultSink != null && mbps > 0.0) {
                        ThroughputTracker tracker = resultSink.this$0;
                        tracker.samples.add(mbps);
                        // Analysis waits until 30 rates exist. It stops for good once a plateau
                        // has been reported, because stableThroughputFound is set below.
                        if (!tracker.stableThroughputFound && tracker.samples.size() >= 30) {
                            // Latest 30 samples, newest first
                            ArrayList<Double> recent = new ArrayList<>();
                            // Walks backwards from the end, so recent[0] is the newest rate and
                            // recent[29] the oldest.
                            for (int i = tracker.samples.size() - 1; i >= tracker.samples.size() - 30; i--) {
                                recent.add((Double) tracker.samples.get(i));
                            }

                            // Count local peaks that stand out by at least 5% on one side
                            int lastPeak = -1;
                            int peakCount = 0;
                            int maxPeakGap = 0;
                            // Index i is a peak when it is above both neighbours and at least one
                            // of the rises is 5% or more of its value. For example, 10, 12, 11.5
                            // is a peak, since 2/12 ≈ 0.167 even though 0.5/12 ≈ 0.042. The two
                            // ends are never tested. maxPeakGap starts as the first peak's index
                            // and then becomes the widest spacing between neighbouring peaks.
                            for (int i = 1; i < recent.size() - 1; i++) {
                                double value = recent.get(i);
                                double risePrev = value - recent.get(i - 1);
                                double riseNext = value - recent.get(i + 1);
                                if (!(risePrev <= 0.0) && !(riseNext <= 0.0)
                                        && (!(risePrev / value < 0.05) || !(riseNext / value < 0.05))) {
                                    peakCount++;
                                    if (lastPeak == -1) {
                                        maxPeakGap = i;
                                    } else if (i - lastPeak > maxPeakGap) {
                                        maxPeakGap = i - lastPeak;
                                    }
                                    lastPeak = i;
                                }
                            }

                            // The averaging window follows the peak frequency, between 4 and 10 samples
                            double windowSize = 10.0;
                            boolean tooNoisy = false;
                            // No peaks keeps a window of 10, and 1 to 3 peaks give 30, 15 or 10,
                            // which also leave 10. Four peaks give ceil(7.5) = 8, and 8 or 9 peaks
                            // give 4. Ten or more peaks give 3, which marks the data too noisy
                            // unless some peak gap reached 10; in that case the window stays 10.
                            if (peakCount != 0) {
                                double ceil = Math.ceil(30.0 / peakCount);
                                if (ceil < 4.0) {
                                    tooNoisy = maxPeakGap < 10;
                                } else {
                                    if (!(ceil > 10.0)) {
                                        windowSize = ceil;
                                    }
                                    if (windowSize < 4.0) {
                                        windowSize = 4.0;
                                    }
                                }
                            }

                            // When the data is too noisy, the search is skipped for this tick; the
                            // next sample triggers a fresh attempt.
                            if (!tooNoisy) {
                                // Slide the window until 10 averages stay within 15% of the first
                                // one while their summed relative change stays within 5%
                                int window = (int) windowSize;
                                double referenceAverage = 0.0;
                                double previousAverage = 0.0;
                                double trend = 0.0;
                                double stableSum = 0.0;
                                int stableCount = 0;
                                double stableThroughput = 0.0;
                                // Windows start while start + window < 30, so a window of 10
                                // yields 20 averages and a window of 4 yields 26. Each average
                                // covers recent[start] through recent[start + window - 1].
                                for (int start = 0; start + window < recent.size(); start++) {
                                    double sum = 0.0;
                                    for (int i = start; i < start + window; i++) {
                                        sum = recent.get(i) + sum;
                                    }
                                    double average = sum / window;
                                    // A zero reference marks a fresh run: this average becomes the
                                    // baseline and counts as the first of the ten needed.
                                    if (referenceAverage == 0.0) {
                                        stableCount = 1;
                                        trend = 0.0;
                                        referenceAverage = average;
                                        previousAverage = average;
                                        stableSum = average;
                                        continue;
                                    }
                                    // The trend sums each step's relative change. For example,
                                    // averages 100, 104, 102 give 0.04 - 0.0192 ≈ 0.021.
                                    if (previousAverage != 0.0) {
                                        trend += (average - previousAverage) / previousAverage;
                                    }
                                    boolean reset;
                                    // With a reference of 100, an average of 114 extends the run
                                    // and one of 116 ends it.
                                    if (Math.abs((average - referenceAverage) / referenceAverage) <= 0.15) {
                                        stableSum += average;
                                        stableCount++;
                                        // On the tenth in-range average, the run is accepted only
                                        // if the summed drift is within 5%; otherwise it restarts,
                                        // even though all ten averages stayed close to the
                                        // reference.
                                        if (stableCount < 10) {
                                            reset = false;
                                        } else {
                                            if (Math.abs(trend) <= 0.049999999999999996) {
                                                stableThroughput = stableSum / stableCount;
                                                break;
                                            }
                                            reset = true;
                                        }
                                    } else {
                                        reset = true;
                                    }
                                    // A reset clears the run without keeping the current average,
                                    // so the next average becomes the new reference.
                                    if (reset) {
                                        referenceAverage = 0.0;
                                        trend = 0.0;
                                        stableSum = 0.0;
                                        stableCount = 0;
                                    }
                                    previousAverage = average;
                                }
                                // A zero result means no qualifying run of ten was found in these
                                // 30 samples; the next tick retries with the window moved by one
                                // newer sample.
                                if (stableThroughput > 0.0) {
                                    ThroughputTracker.StableThroughputListener listener =
                                            tracker.stableThroughputListener;
                                    // stableThroughputFound is set only when a listener exists, so
                                    // without a listener the search repeats on every later tick.
                                    if (listener != null) {
                                        tracker.stableThroughputFound = true;
                                        listener.onStableThroughput(stableThroughput);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Because the task reposts only after its work is done, runs are spaced 50 ms plus the
            // run time. The isAlive check avoids posting to a thread that has ended.
            if (running) {
                Thread t = handler.getLooper().getThread();
                if (t.isAlive()) {
                    handler.postDelayed(this, 50L);
                }
            }
        }
    };

    public ThroughputMonitor(boolean sampleEnabled, int sampleIntervalMs,
                              int sampleId, ThroughputTracker$SampleCallback resultSink,
                              ThroughputLogger logger) {
        this.sampleEnabled = sampleEnabled;
        this.sampleIntervalMs = sampleIntervalMs;
        this.sampleId = sampleId;
        this.resultSink = resultSink;

        // The thread must be started before its looper is read, since HandlerThread.getLooper
        // returns null for a thread that is not alive.
        handlerThread = logger.createHandlerThread("TU_Mon");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public final void stop() {
        if (handler == null || !handlerThread.isAlive()) {
            // Handler was never initialized or thread already dead — no-op
            return;
        }
        // Cleared first, so a run that reaches its end check after this point does not post itself
        // again.
        running = false;
        handler.removeCallbacks(monitorTask);
        // quitSafely delivers messages that are already due, then ends the looper, and with it
        // handlerThread.
        handler.getLooper().quitSafely();
    }
}

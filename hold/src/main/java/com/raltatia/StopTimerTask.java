/*
 * Stops a latency task when the timer fires, by setting its stop flag, calling onStop, logging
 * STOP and notifying any result listener.
 */
package com.raltatia;

import java.util.TimerTask;

public final class StopTimerTask extends TimerTask {
    public final LatencyTestTask owner;

    public StopTimerTask(LatencyTestTask task) {
        owner = task;
    }

    @Override
    public void run() {
        // Set first so probe loops checking stopped exit at their next iteration.
        owner.stopped = true;
        owner.onStop();
        owner.logEvent("STOP", null);
        TaskBase.ResultListener resultListener = (TaskBase.ResultListener) owner.listener;
        if (resultListener != null) {
            resultListener.onStopped();
        }
    }
}

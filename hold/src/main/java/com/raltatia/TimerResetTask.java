/*
 * A TimerTask that, when built with resetTimer true, times out its ThroughputTask: it sets
 * timedOut, stops the test, notifies the job and swaps in a fresh Timer. When resetTimer is false,
 * run() does nothing.
 */
package com.raltatia;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public final class TimerResetTask extends TimerTask {

    @NotNull
    public final ThroughputTask owner;
    public final boolean resetTimer;

    public TimerResetTask(@NotNull ThroughputTask throughputTask, boolean resetTimer) {
        this.owner = throughputTask;
        this.resetTimer = resetTimer;
    }

    @Override
    public final void run() {
        if (this.resetTimer) {
            ThroughputTask tuTask = this.owner;
            tuTask.timedOut = true;
            tuTask.stopTest();
            AbstractTestJob testJob = tuTask.testJob;
            // The cast assumes a TaskJob; any other AbstractTestJob subclass would throw
            // ClassCastException here.
            if (testJob != null) {
                ((ThroughputTask.TaskJob) testJob).notifyTimeout();
            }
            Timer timer = tuTask.timer;
            if (timer != null) {
                timer.cancel();
            }
            // A cancelled Timer rejects new tasks, so a new one is installed for any later
            // scheduling.
            tuTask.timer = new Timer();
        }
    }
}

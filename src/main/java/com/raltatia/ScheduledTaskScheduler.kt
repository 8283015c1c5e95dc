package com.raltatia

/**
 * Stops the SDK's running tasks and cancels its pending ones, in the sets of the
 * ScheduledTaskStore that built it.
 */
class ScheduledTaskScheduler(
    private val runningTasks: MutableSet<ScheduledTask>,
    private val pendingTasks: MutableSet<ScheduledTask>
) {
    /**
     * Removes from the store's own set, not a copy, so the store sees it at once.
     */
    fun stopTask(task: ScheduledTask) {
        runningTasks.remove(task)
    }

    fun cancelTask(task: ScheduledTask) {
        pendingTasks.remove(task)
    }
}

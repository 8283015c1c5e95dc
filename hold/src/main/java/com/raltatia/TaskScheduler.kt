/*
 * Cancels and removes scheduled tasks across the short, alarm-based and long-running pipelines,
 * keeping the task repository in step. cancelTask keeps the task stored but marked unscheduled.
 * removeTask tears down its pipelines and then deletes the record.
 */
package com.raltatia

class TaskScheduler(
    private val shortPipeline: ShortTaskPipeline,
    private val longPipeline: AlarmManagerScheduler,
    private val longRunningPipeline: LongRunningTaskPipeline,
    private val keepAlivePipeline: KeepAlivePipeline,
    private val executionChecker: ExecutionChecker,
    private val taskRepository: TaskRepository,
    private val networkTrafficRepository: NetworkTrafficRepository,
    private val configRepository: ConfigRepository
) {
    /**
     * Returns the record that was saved, not the argument. A stored task keeps its fields except
     * the scheduled flag and location. An unknown task is saved from the argument itself.
     */
    fun cancelTask(task: ScheduledTask): ScheduledTask {
        task.requireKey()
        var existing = taskRepository.findTask(task)
        val updated = if (existing != null) {
            val record = existing.copy(isScheduled = false, location = task.location)
            record.normalized()
        } else {
            val initialRecord = task.copy(isScheduled = false)
            initialRecord.normalized()
        }

        taskRepository.saveTask(updated)
        // The short pipeline's future map is shared, so removal is done under its lock; the
        // removed future is then cancelled.
        val future = synchronized(shortPipeline.futures) {
            shortPipeline.futures.remove(updated.id)
        }
        future?.cancel(false)
        updated.requireKey()
        // The pending intent built for the saved record is cancelled, and so is the alarm that
        // uses it.
        val intent = longPipeline.createPendingIntent(updated, true)
        intent.cancel()
        longPipeline.alarmManager.cancel(intent)
        return updated
    }

    fun removeTask(task: ScheduledTask) {
        task.requireKey()
        shortPipeline.cancel(task)
        task.requireKey()
        val pendingIntent = longPipeline.createPendingIntent(task, true)
        pendingIntent.cancel()
        longPipeline.alarmManager.cancel(pendingIntent)
        // The shared network traffic flag is cleared only for tasks marked as resetting it.
        if (task.resetsTrafficFlag) {
            task.requireKey()
            networkTrafficRepository.flag.set(false)
        }
        // Long-running teardown is considered only while the settings are enabled.
        if (configRepository.getConfig().settings.enabled) {
            if (task.schedule.isLongRunning()) {
                val tasks = taskRepository.getAllTasks()
                var count = 0
                if (tasks.isNotEmpty()) {
                    // Deletion happens at the end, so this count still includes the task being
                    // removed. With two long-running tasks stored, the count is 2 and the pipeline
                    // keeps running. With one, it is cancelled.
                    count = tasks.count { it.schedule.isLongRunning() }
                }
                task.requireKey()
                if (count == 1) {
                    task.requireKey()
                    longRunningPipeline.cancel(task)
                }
            } else {
                task.requireKey()
            }
        }

        // The task must be deleted after the count above, or the last long-running task would
        // count as 0 and never cancel the pipeline.
        taskRepository.deleteTask(task)
    }
}

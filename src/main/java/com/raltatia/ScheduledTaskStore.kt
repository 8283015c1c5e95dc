package com.raltatia

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the SDK's scheduled tasks: the stored tasks, the scheduler that stops and cancels them,
 * the tasks now running or waiting to run, and the monitor of their runs. The task layer that
 * fills them is not in the build yet, so they start empty.
 */
class ScheduledTaskStore {
    val taskRepository = TaskRepository()

    /**
     * Concurrent key sets, so tasks can be added and removed from several threads without a lock.
     */
    val runningTasks: MutableSet<ScheduledTask> = ConcurrentHashMap.newKeySet()

    val pendingTasks: MutableSet<ScheduledTask> = ConcurrentHashMap.newKeySet()

    /**
     * The scheduler is given these same set instances, so its removals change the store's sets.
     */
    val taskScheduler = ScheduledTaskScheduler(runningTasks, pendingTasks)

    val taskMonitor = TaskMonitor()

    /** Nothing in the build reads whether the SDK is shutting down. */
    fun setShutdown(shutdown: Boolean) {
    }
}

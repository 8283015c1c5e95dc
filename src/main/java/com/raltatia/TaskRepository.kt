package com.raltatia

/**
 * The tasks the SDK has stored.
 */
class TaskRepository {
    private val tasks = ArrayList<ScheduledTask>()

    /** A copy, so the caller may stop or cancel tasks while it goes through them. */
    fun getAll(): List<ScheduledTask> = synchronized(tasks) { tasks.toList() }
}

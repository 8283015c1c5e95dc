package com.raltatia

/**
 * The tasks the SDK has stored. The task layer that stores them is not in the build, so there are
 * none.
 */
class TaskRepository {
    /**
     * Always empty and never null.
     */
    fun getAll(): List<ScheduledTask> = emptyList()
}

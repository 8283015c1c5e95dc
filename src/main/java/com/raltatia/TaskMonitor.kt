package com.raltatia

/**
 * Keeps the tasks the SDK watches while they run; reset() forgets them.
 */
class TaskMonitor {
    private val tasks = ArrayList<ScheduledTask>()

    fun reset() {
        synchronized(tasks) {
            tasks.clear()
        }
    }
}

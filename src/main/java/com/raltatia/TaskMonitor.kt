package com.raltatia

/**
 * Watches the SDK's tasks while they run. The task layer that runs them is not in the build, so
 * reset() has nothing to forget.
 */
class TaskMonitor {
    /**
     * Does nothing, so callers may call it at any point and any number of times.
     */
    fun reset() {
    }
}

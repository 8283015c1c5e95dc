/*
 * Resets the SDK's runtime state. It removes the stored last location and the registration key,
 * shuts down and cancels all scheduled data tasks and jobs, releases the connection monitor and
 * has each service state holder clear all its cached data. Every dependency is fetched from the
 * SdkRegistry when run is called.
 */
package com.raltatia

internal class ResetTask(private val serviceLocator: SdkRegistry) : Command {

    override fun run() {
        val config = serviceLocator.locationRepository()
        // A failed location removal is swallowed so the rest of the reset still runs.
        try {
            config.keyValueStore.remove("key_last_location")
        } catch (e: Exception) {
            // Ignored
        }
        val scheduledDataTaskStore = serviceLocator.scheduledTaskStore()
        // Shutdown is flagged before tasks are stopped and before the task collections are
        // cleared.
        scheduledDataTaskStore.setShutdown(true)
        for (task in scheduledDataTaskStore.taskRepository.getAll()) {
            scheduledDataTaskStore.taskScheduler.stopTask(task)
            scheduledDataTaskStore.taskScheduler.cancelTask(task)
        }
        scheduledDataTaskStore.runningTasks.clear()
        scheduledDataTaskStore.pendingTasks.clear()
        scheduledDataTaskStore.taskMonitor.reset()
        val jobScheduler = serviceLocator.jobScheduler()
        // The scheduled jobs are iterated while holding the scheduler's lock.
        synchronized(jobScheduler.lock) {
            for (job in jobScheduler.scheduledJobs) {
                jobScheduler.cancelJob(job.id)
            }
        }
        val deviceConnectionMonitor = serviceLocator.deviceConnectionMonitor()
        deviceConnectionMonitor.release()
        val keyValueStore = serviceLocator.keyValueStore()
        keyValueStore.remove("registration_key")
        val dataServiceStateListeners = serviceLocator.serviceStateHolderRegistry().serviceStates.values
        for (dataServiceStateListener in dataServiceStateListeners) {
            // Each clear is handed to that holder's own executor, so it may finish after run
            // returns.
            dataServiceStateListener.executor.execute(
                    CacheClearAction(
                            clearAll = true,
                            owner = dataServiceStateListener
                    )
            )
        }
    }
}

package com.raltatia

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import com.raltatia.sdk.data.task.ExecutingJobService

/**
 * The SDK's jobs: those it has handed to the system's JobScheduler to run in ExecutingJobService.
 * Other jobs of the app are left alone.
 */
class SdkJobScheduler(private val registry: SdkRegistry) {

    val lock = Any()

    /** Read from the system on each access, so cancelling one while going through them is safe. */
    val scheduledJobs: List<JobInfo>
        get() = systemJobScheduler().allPendingJobs
            .filter { it.service.className == ExecutingJobService::class.java.name }

    /**
     * Job ids are per app, and an id that is not pending is ignored.
     */
    fun cancelJob(jobId: Int) {
        systemJobScheduler().cancel(jobId)
    }

    /**
     * Fetched through the registry's context on each call, so a context must be attached first.
     */
    private fun systemJobScheduler(): JobScheduler =
        registry.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
}

package com.raltatia.sdk.data.task

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import com.raltatia.ExecutionType
import com.raltatia.SdkRegistry

/**
 * Runs the command of each bundle the SDK sends as a job, which an app in the background may
 * still start.
 */
class ExecutingJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        // Attached before the command is built, because commands from the bundle may read the
        // registry's context.
        SdkRegistry.attachContext(applicationContext)
        // Runs on the main thread, where JobService callbacks arrive. A bundle that yields no
        // command is skipped.
        SdkRegistry.components.stateHolder().createCommand(params.transientExtras)?.run()
        // False reports the job as finished, so the command must complete before this returns.
        return false
    }

    /**
     * False means a stopped job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        private const val JOB_ID_BASE = 0x52A10000

        /**
         * One job id per execution type, so a newer bundle of a type replaces one still pending.
         */
        @JvmStatic
        fun start(context: Context, bundle: Bundle) {
            val executionType = bundle.getString("EXECUTION_TYPE")
            // An unknown or missing type gives index -1, so the id becomes JOB_ID_BASE - 1.
            val jobId = JOB_ID_BASE + ExecutionType.entries.indexOfFirst { it.name == executionType }
            // Transient extras need API 26 and are not persisted across reboot. A deadline of 0
            // lets the job run at once, with no other constraints.
            val job = JobInfo.Builder(jobId, ComponentName(context, ExecutingJobService::class.java))
                .setTransientExtras(bundle)
                .setOverrideDeadline(0)
                .build()
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Scheduling an id that is already pending replaces that job.
            jobScheduler.schedule(job)
        }
    }
}

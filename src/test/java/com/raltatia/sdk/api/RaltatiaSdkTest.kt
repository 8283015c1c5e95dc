package com.raltatia.sdk.api

import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import com.raltatia.sdk.data.task.ExecutingJobService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RaltatiaSdkTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun locationConsentStartsAndStopsTheSdk() {
        RaltatiaSdk.init(app, CLIENT_KEY)

        RaltatiaSdk.start(app)
        runSdkJobs()
        assertTrue(RaltatiaSdk.isEnabled(app))

        RaltatiaSdk.stop(app)
        runSdkJobs()
        assertFalse(RaltatiaSdk.isEnabled(app))
    }

    /** Robolectric's JobScheduler only records jobs: run each pending SDK job once, as the system would. */
    private fun runSdkJobs() {
        val jobScheduler = app.getSystemService(JobScheduler::class.java)
        for (job in jobScheduler.allPendingJobs.filter { it.service.className == ExecutingJobService::class.java.name }) {
            jobScheduler.cancel(job.id)
            val params = JobParameters(
                null, null, job.id, job.extras, job.transientExtras, null, 0,
                false, false, false, null, null, null
            )
            Robolectric.setupService(ExecutingJobService::class.java).onStartJob(params)
        }
    }

    private companion object {
        const val CLIENT_KEY = "client-key-for-tests"
    }
}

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
        // the app's start has initialised the SDK with its key
        RaltatiaSdk.start(app)
        // isEnabled is checked only after the queued SDK jobs run.
        runSdkJobs()
        assertTrue(RaltatiaSdk.isEnabled(app))

        RaltatiaSdk.stop(app)
        runSdkJobs()
        assertFalse(RaltatiaSdk.isEnabled(app))
    }

    /** Only consent for vendor 1263 to purposes 1, 8 and 10 starts the SDK; any other string stops it. */
    @Test
    fun setUserConsentStartsTheSdkOnlyForSufficientConsent() {
        // Each string is tried from an enabled state, so a rejection must actively stop the SDK.
        val rejected = listOf(
            "", " ", "not a consent string",
            VENDOR_1263_PURPOSES_1_8, VENDOR_1263_PURPOSES_8_10, VENDOR_1262_PURPOSES_1_8_10
        )
        for (consent in rejected) {
            assertTrue(RaltatiaSdk.setUserConsent(app, VENDOR_1263_PURPOSES_1_8_10))
            runSdkJobs()
            assertTrue(RaltatiaSdk.isEnabled(app))

            // The consent string is the assertion message, so a failure names the string.
            assertFalse(consent, RaltatiaSdk.setUserConsent(app, consent))
            runSdkJobs()
            assertFalse(consent, RaltatiaSdk.isEnabled(app))
        }
    }

    @Test
    fun requestingTheUsersDeletionStopsTheSdk() {
        RaltatiaSdk.start(app)
        runSdkJobs()
        assertTrue(RaltatiaSdk.isEnabled(app))

        RaltatiaSdk.requestCurrentUserDeletion(app, object : UserDeletionListener {
            override fun onUserDeletionResult(result: Boolean) {}
        })
        runSdkJobs()
        assertFalse(RaltatiaSdk.isEnabled(app))
    }

    /** Robolectric's JobScheduler only records jobs: run each pending SDK job once, as the system would. */
    private fun runSdkJobs() {
        val jobScheduler = app.getSystemService(JobScheduler::class.java)
        for (job in jobScheduler.allPendingJobs.filter { it.service.className == ExecutingJobService::class.java.name }) {
            // The job is cancelled before it runs, so the next runSdkJobs call does not run it
            // again. Jobs that this run schedules stay pending.
            jobScheduler.cancel(job.id)
            // Only the id, extras and transient extras come from the job; the rest are null, zero
            // or false.
            val params = JobParameters(
                null, null, job.id, job.extras, job.transientExtras, null, 0,
                false, false, false, null, null, null
            )
            Robolectric.setupService(ExecutingJobService::class.java).onStartJob(params)
        }
    }

    /** TCF v2 core strings (no other segment), each giving consent to one vendor and some purposes. */
    private companion object {
        const val VENDOR_1263_PURPOSES_1_8_10 = "CO5rKAAO5rKAAABABBENABCgAIFAAAAAAAAAJ3wAQJ3gAAAA"
        const val VENDOR_1263_PURPOSES_1_8 = "CO5rKAAO5rKAAABABBENABCgAIEAAAAAAAAAJ3wAQJ3gAAAA"
        const val VENDOR_1263_PURPOSES_8_10 = "CO5rKAAO5rKAAABABBENABCgAAFAAAAAAAAAJ3wAQJ3gAAAA"
        const val VENDOR_1262_PURPOSES_1_8_10 = "CO5rKAAO5rKAAABABBENABCgAIFAAAAAAAAAJ3QAQJ3AAAAA"
    }
}

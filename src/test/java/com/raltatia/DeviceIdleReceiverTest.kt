package com.raltatia

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.PowerManager
import com.raltatia.sdk.data.task.ExecutingJobService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdleReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The app's start has initialised the SDK; the device then leaves idle mode. */
    @Test
    fun leavingIdleModeSendsTheRescheduleBundleToTheSdkJobService() {
        val jobScheduler = app.getSystemService(JobScheduler::class.java)
        // This clears jobs queued during the app's start, so what follows comes from the receiver.
        jobScheduler.cancelAll()

        DeviceIdleReceiver().onReceive(app, Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        // The test waits up to 5 s for a task queued behind the receiver's work on
        // SdkRegistry.executor.
        val queuedWorkDone = CountDownLatch(1)
        SdkRegistry.executor.execute { queuedWorkDone.countDown() }
        queuedWorkDone.await(5, TimeUnit.SECONDS)

        // WorkManager schedules the app's own periodic work on its background thread, so its job
        // may land after cancelAll(); only the SDK's jobs are the receiver's.
        val job = jobScheduler.allPendingJobs.single { it.service.className == ExecutingJobService::class.java.name }
        // The execution type travels in transient extras, which JobScheduler does not persist.
        assertEquals("RESCHEDULE_TASKS", job.transientExtras.getString("EXECUTION_TYPE"))
    }
}

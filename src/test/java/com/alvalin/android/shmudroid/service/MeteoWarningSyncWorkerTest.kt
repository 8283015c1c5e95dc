package com.alvalin.android.shmudroid.service

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.background.systemjob.SystemJobService
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.repo.binding.FavoriteMeteoLocations
import com.alvalin.android.shmudroid.ui.NavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MeteoWarningSyncWorkerTest : AppRun() {

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Runs the worker once through WorkManager, which builds it with the app's worker factory; the
     * job WorkManager schedules is started as the system would (Robolectric's JobScheduler only
     * records jobs).
     */
    private fun runWorker() {
        // A one-time request, so each call runs the worker exactly once at the test's chosen
        // moment.
        val request = OneTimeWorkRequest.from(MeteoWarningSyncWorker::class.java)
        WorkManager.getInstance(app).enqueue(request).result.get()
        val jobs = app.getSystemService(JobScheduler::class.java)
        // single() needs exactly one pending job; the periodic sync is cancelled first and each
        // run cancels its own job below.
        val job = jobs.allPendingJobs.single { it.service.className == SystemJobService::class.java.name }
        // Cancelled so the next runWorker does not find this job as well and fail single().
        jobs.cancel(job.id)
        // Only the job id and extras are passed on; the extras carry what SystemJobService needs
        // to find the enqueued work.
        Robolectric.setupService(SystemJobService::class.java).onStartJob(JobParameters(
            null, null, job.id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null
        ))
        // The work finishes on a background executor, so its state is polled.
        waitFor("the worker") {
            WorkManager.getInstance(app).getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED
        }
    }

    @Test
    fun postsOneNotificationPerPlaceWithNewWarningsAndNoneForSeenOnes() {
        // Only this test's runs: the periodic sync scheduled at start stays out.
        MeteoWarningSyncWorker.cancel(app).result.get()
        // Bratislava (one warning) and Košice (two warnings) are favourites.
        app.preferences.setFavoriteMeteoLocations(FavoriteMeteoLocations(setOf(64L, 12L)))

        runWorker()
        // One notification for each of the two favourite places.
        assertEquals(2, notifications.allNotifications.size)
        // A tap on the notification opens the forecast screen.
        val opened = shadowOf(notifications.allNotifications.first().contentIntent).savedIntent
        assertEquals(NavigationController.MainActivityFragment.FORECAST,
            opened.getSerializableExtra(NavigationController.MAIN_ACTIVITY_FRAGMENT))

        // The shade is cleared so the next count holds only the second run's notifications.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        runWorker()
        // Every warning was seen in the first run, so nothing is posted.
        assertEquals(0, notifications.allNotifications.size)

        // Košice's rain warning is forgotten: only it is new, so only it is listed, while the
        // count covers both, and a tap opens Košice's forecast.
        val seen = app.preferences.syncMeteoWarnings.blockingFirst().second
        // Removing the rain warning from Košice's seen list makes it new again on the next run.
        app.preferences.setSyncMeteoWarnings(seen.setSync(12L, seen.getSync(12L).filter { "Dážď" !in it }))
        runWorker()
        val notification = notifications.allNotifications.single()
        val text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertTrue("Dážď" in text && "Búrky" !in text)
        // number counts all of the place's warnings, not just the new ones.
        assertEquals(2, notification.number)
        assertEquals(12L, shadowOf(notification.contentIntent).savedIntent.getSerializableExtra(NavigationController.CURRENT_LOCATION))
    }
}

package com.alvalin.android.shmudroid.receiver

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppUpgradedReceiverTest : AppRun() {

    private fun workStates() = MeteoWarningSyncWorker.getStatus(app).get().map { it.state }

    private fun upgrade() = app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))

    @Test
    fun anUpgradePutsTheWarningSyncBackOnScheduleOnlyWithNotificationsOn() {
        // Clears any earlier sync, so only what the receiver enqueues counts.
        MeteoWarningSyncWorker.cancel(app).result.get()
        app.preferences.setNotificationsEnabled(false)
        upgrade()
        // Delivers the broadcast to the receiver before the status is read.
        shadowOf(Looper.getMainLooper()).idle()
        // WorkManager answers the status after any enqueue the receiver made.
        assertTrue(workStates().none { it == WorkInfo.State.ENQUEUED })

        app.preferences.setNotificationsEnabled(true)
        upgrade()
        // Waits instead of reading once, since the enqueue may finish after the broadcast returns.
        waitFor("sync scheduled") { WorkInfo.State.ENQUEUED in workStates() }
    }
}

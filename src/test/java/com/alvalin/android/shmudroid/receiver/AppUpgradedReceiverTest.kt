package com.alvalin.android.shmudroid.receiver

import android.content.Intent
import androidx.work.WorkInfo
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker
import org.junit.Assert.assertTrue
import org.junit.Test

class AppUpgradedReceiverTest : AppRun() {

    private fun workStates() = MeteoWarningSyncWorker.getStatus(app).get().map { it.state }

    @Test
    fun anUpgradePutsTheWarningSyncBackOnSchedule() {
        MeteoWarningSyncWorker.cancel(app).result.get()
        assertTrue(workStates().none { it == WorkInfo.State.ENQUEUED })

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        waitFor("sync scheduled") { WorkInfo.State.ENQUEUED in workStates() }
    }
}

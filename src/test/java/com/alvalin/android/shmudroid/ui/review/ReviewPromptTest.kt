package com.alvalin.android.shmudroid.ui.review

import android.os.Looper
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.app.Const
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ReviewPromptTest : AppRun() {

    @Test
    fun theFifthLaunchAsksForAReviewAndADismissPostponesIt() {
        app.preferences.setAppLaunches(Const.APP_LAUNCHES_REVIEW - 1)
        launch(MainActivity::class.java)
        waitFor("review prompt") { ShadowDialog.getLatestDialog() is ReviewDialog }

        val now = System.currentTimeMillis()
        ShadowDialog.getLatestDialog().dismiss()
        waitFor("postponed") { app.preferences.reviewPromptTime >= now + Const.REVIEW_TIME }

        ShadowDialog.reset()
        launch(MainActivity::class.java)
        waitFor("second start") { app.preferences.appLaunches == Const.APP_LAUNCHES_REVIEW + 1 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() !is ReviewDialog)
    }
}

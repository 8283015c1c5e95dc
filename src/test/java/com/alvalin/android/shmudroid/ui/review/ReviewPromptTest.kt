package com.alvalin.android.shmudroid.ui.review

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.app.Const
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.InAppReviewRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

class ReviewPromptTest : AppRun() {

    @Test
    fun theFifthLaunchAsksForAReviewAndADismissPostponesIt() {
        // One launch short of the threshold, so this launch reaches it.
        app.preferences.setAppLaunches(Const.APP_LAUNCHES_REVIEW - 1)
        launch(MainActivity::class.java)
        waitFor("review prompt") { ShadowDialog.getLatestDialog() is ReviewDialog }

        val now = System.currentTimeMillis()
        ShadowDialog.getLatestDialog().dismiss()
        // Dismissing postpones the prompt by REVIEW_TIME; the new time is saved asynchronously.
        waitFor("postponed") { app.preferences.reviewPromptTime >= now + Const.REVIEW_TIME }

        // Cleared so any later dialog would be seen as the latest.
        ShadowDialog.reset()
        launch(MainActivity::class.java)
        waitFor("second start") { app.preferences.appLaunches == Const.APP_LAUNCHES_REVIEW + 1 }
        // The main looper is drained so a prompt posted by this start would already be showing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() !is ReviewDialog)
    }

    @Test
    fun launchesThePromptTimeAndAReviewDecideWhenToAsk() {
        var now = 1_000_000L
        // The repository reads time from this World, so the test moves the clock by hand.
        val repo = InAppReviewRepository(app.preferences, World(date = { Date(now) }))
        var asked = 0
        repo.reviewPromptSubject.subscribe { asked++ }

        // Launches below the threshold never prompt; only the one that reaches it does.
        repeat(Const.APP_LAUNCHES_REVIEW - 1) { repo.incrementAppLaunch() }
        assertEquals(0, asked)
        repo.incrementAppLaunch()
        assertEquals(1, asked)

        repo.postpone(Const.REVIEW_TIME)
        // One ms before the postponed time gives no prompt, the exact time gives one.
        now += Const.REVIEW_TIME - 1
        repo.incrementAppLaunch()
        assertEquals(1, asked)
        now += 1
        repo.incrementAppLaunch()
        assertEquals(2, asked)

        // Once marked as reviewed, no further launch prompts.
        repo.markAsReviewed()
        repo.incrementAppLaunch()
        assertEquals(2, asked)
    }

    @Test
    fun threeStarsMailAndWaitLongerFourStarsOpenTheStore() {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Const.REVIEW_MAIL))
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        for (intent in listOf(mail, store)) {
            // Each intent gets an activity to resolve to, so it can be started.
            shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "other"; name = "Other" }
            })
        }
        app.preferences.setAppLaunches(Const.APP_LAUNCHES_REVIEW - 1)
        launch(MainActivity::class.java)
        waitFor("review prompt") { ShadowDialog.getLatestDialog() is ReviewDialog }
        val dialog = ShadowDialog.getLatestDialog() as ReviewDialog

        // Submitting closes the dialog; that close must not shorten the wait the rating set.
        val now = System.currentTimeMillis()
        // A rating of 3 opens a mail; the dismiss that follows must not replace BAD_REVIEW_TIME
        // with the shorter wait.
        assertEquals(mail.data, startedBy { dialog.onSubmit(3); dialog.dismiss() }.data)
        waitFor("dialog closed") { !dialog.isShowing }
        assertTrue(app.preferences.reviewPromptTime >= now + Const.BAD_REVIEW_TIME)
        assertFalse(app.preferences.reviewPromptReviewed)

        // A rating of 4 opens the store and marks the app as reviewed.
        assertEquals(store.data, startedBy { dialog.onSubmit(4) }.data)
        assertTrue(app.preferences.reviewPromptReviewed)
    }
}

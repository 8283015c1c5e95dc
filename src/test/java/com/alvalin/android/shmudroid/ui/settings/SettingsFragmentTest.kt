package com.alvalin.android.shmudroid.ui.settings

import android.Manifest
import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.WorkInfo
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class SettingsFragmentTest : AppRun() {

    private fun workStates() = MeteoWarningSyncWorker.getStatus(app).get().map { it.state }

    /**
     * The switch is set pressed before the change, as a finger on it would leave it.
     */
    private fun MainActivity.toggle(id: Int, on: Boolean) = findViewById<CompoundButton>(id).run {
        isPressed = true
        isChecked = on
    }

    /**
     * Accepts the latest dialog through its positive button.
     */
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun eachSwitchIsSavedAndActedOn() {
        // All three permissions are granted up front, so no toggle stops to ask for one.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        val activity = launch(MainActivity::class.java)
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.settingsFragment
        waitFor("settings") { activity.findViewById<TextView>(R.id.settings_notification_switch) != null }

        // Gives the switch a scheduled sync to cancel.
        MeteoWarningSyncWorker.schedule(app) // as the start does with notifications on
        activity.toggle(R.id.settings_notification_switch, false)
        // isNotEmpty keeps all() from passing on an empty list.
        waitFor("worker cancelled") { workStates().isNotEmpty() && workStates().all { it == WorkInfo.State.CANCELLED } }
        assertFalse(app.preferences.notificationsEnabled.value!!.second)
        activity.toggle(R.id.settings_notification_switch, true)
        waitFor("worker scheduled") { WorkInfo.State.ENQUEUED in workStates() }
        assertTrue(app.preferences.notificationsEnabled.value!!.second)

        // This switch is saved at once, so no wait is needed.
        activity.toggle(R.id.settings_location_based_switch, true)
        assertTrue(app.preferences.locationBasedData.value!!.second)

        // Both consent actions ask for confirmation first; the change is saved only after it.
        activity.findViewById<TextView>(R.id.settings_location_consent_opt_in_tv).performClick()
        confirm()
        waitFor("consent granted") { app.preferences.locationConsentGranted.value!!.second }
        activity.findViewById<TextView>(R.id.settings_location_consent_cancel_tv).performClick()
        confirm()
        waitFor("consent revoked") { !app.preferences.locationConsentGranted.value!!.second }

        activity.toggle(R.id.settings_dark_mode_switch, true)
        waitFor("night mode") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, app.preferences.darkModeEnabled.value!!.second)
    }

    @Test
    @Config(qualifiers = "night")
    fun aDarkSystemShowsTheSwitchOnAndKeepsFollowingTheSystem() {
        val activity = launch(MainActivity::class.java)
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.settingsFragment
        waitFor("dark mode shown") { activity.findViewById<CompoundButton>(R.id.settings_dark_mode_switch)?.isChecked == true }
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, app.preferences.darkModeEnabled.value!!.second)
    }
}

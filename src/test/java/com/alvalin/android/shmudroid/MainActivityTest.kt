package com.alvalin.android.shmudroid

import androidx.lifecycle.ViewModelProvider
import com.alvalin.android.shmudroid.app.extensions.isPro
import com.alvalin.android.shmudroid.repo.LicensingRepo
import com.alvalin.android.shmudroid.ui.settings.SettingsFragment
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment
import com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppRun() {

    @Test
    fun startsOnTheForecastTabAndSwitchesTabs() {
        val activity = launch(MainActivity::class.java)
        // Null here means Hilt injection did not run while the app started.
        assertNotNull(app.workerFactory)
        waitFor("forecast tab") { activity.currentFragment() is ForecastFragment }

        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)!!
        navigation.selectedItemId = R.id.weatherFragment
        waitFor("weather tab") { activity.currentFragment() is WeatherFragment }
        navigation.selectedItemId = R.id.settingsFragment
        waitFor("settings tab") { activity.currentFragment() is SettingsFragment }
        navigation.selectedItemId = R.id.forecastFragment
        waitFor("forecast tab again") { activity.currentFragment() is ForecastFragment }
    }

    @Test
    fun aRefusedLicenceLeavesTheFreeVariantRunning() {
        val activity = launch(MainActivity::class.java)
        // This is the activity's own MainViewModel, so it holds the result from the launch itself.
        val result = ViewModelProvider(activity)[MainViewModel::class.java].outputs.licensingResult
        // Null until the licence check answers; under these tests the check refuses.
        waitFor("licence answer") { result.value != null }

        assertTrue(result.value is LicensingRepo.CheckResult.NotAllowed)
        // A refusal must neither close the activity nor switch on the paid features.
        assertFalse(activity.isFinishing)
        assertFalse(activity.isPro())
    }
}

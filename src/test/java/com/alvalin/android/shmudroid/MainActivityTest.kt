package com.alvalin.android.shmudroid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alvalin.android.shmudroid.app.extensions.isPro
import com.alvalin.android.shmudroid.repo.LicensingRepo
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.settings.SettingsFragment
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragmentArgs
import com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppRun() {

    private fun MainActivity.current(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun startsOnTheForecastTabAndSwitchesTabs() {
        val activity = launch(MainActivity::class.java)
        assertNotNull(app.workerFactory)
        waitFor("forecast tab") { activity.current() is ForecastFragment }

        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)!!
        navigation.selectedItemId = R.id.weatherFragment
        waitFor("weather tab") { activity.current() is WeatherFragment }
        navigation.selectedItemId = R.id.settingsFragment
        waitFor("settings tab") { activity.current() is SettingsFragment }
        navigation.selectedItemId = R.id.forecastFragment
        waitFor("forecast tab again") { activity.current() is ForecastFragment }
    }

    @Test
    fun theIntentExtrasChooseTheTabAndPlace() {
        val intent = NavigationController.getMainActivityIntent(app, NavigationController.MainActivityFragment.WEATHER, 12L)
        val activity = launch(MainActivity::class.java, intent)
        waitFor("weather tab") { activity.current() is WeatherFragment }
        assertEquals(12L, WeatherFragmentArgs.fromBundle((activity.current() as WeatherFragment).requireArguments()).location?.locationId)
    }

    @Test
    fun aRefusedLicenceLeavesTheFreeVariantRunning() {
        val activity = launch(MainActivity::class.java)
        val result = ViewModelProvider(activity)[MainViewModel::class.java].outputs.licensingResult
        waitFor("licence answer") { result.value != null }

        assertTrue(result.value is LicensingRepo.CheckResult.NotAllowed)
        assertFalse(activity.isFinishing)
        assertFalse(activity.isPro())
    }
}

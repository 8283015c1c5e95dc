package com.alvalin.android.shmudroid

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.app.App
import com.alvalin.android.shmudroid.app.extensions.isPro
import com.alvalin.android.shmudroid.repo.LicensingRepo
import com.alvalin.android.shmudroid.ui.settings.SettingsFragment
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment
import com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.shmu.ShmuStandIn

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val standIn = ShmuStandIn().start()

    @Before
    fun pointAtStandIn() {
        Const.baseUrl = standIn.url()
    }

    @After
    fun stop() = standIn.stop()

    @Test
    fun startsOnForecastTabAndSwitchesTabs() {
        val app = RuntimeEnvironment.getApplication() as App
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.preferences.notificationsEnabled.value!!.second)

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun current() = host.childFragmentManager.primaryNavigationFragment
        assertTrue(current() is ForecastFragment)

        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.weatherFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is WeatherFragment)
        navigation.selectedItemId = R.id.settingsFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is SettingsFragment)
        navigation.selectedItemId = R.id.forecastFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is ForecastFragment)
    }

    @Test
    fun refusedLicenceLeavesTheFreeVariantRunning() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val result = ViewModelProvider(activity)[MainViewModel::class.java].outputs.licensingResult.value
        assertTrue(result is LicensingRepo.CheckResult.NotAllowed)
        assertFalse(activity.isFinishing)
        assertFalse(activity.isPro())
    }
}

package com.alvalin.android.shmudroid.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.app.App
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.shmu.ShmuStandIn
import java.time.Duration

/**
 * Runs the app against the weather-service stand-in on a screen tall enough to lay out the whole
 * weather list, and waits for what it shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
abstract class WeatherScreenTest {
    protected val standIn: ShmuStandIn = ShmuStandIn().start()
    protected val app: App get() = RuntimeEnvironment.getApplication() as App
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startApp() {
        Const.baseUrl = standIn.url()
        app.preferences.setWasLocationConsentShown(true)
    }

    @After
    fun stopApp() {
        closeActivities()
        standIn.stop()
    }

    /** Destroying the activities clears their view models and so every request still running. */
    protected fun closeActivities() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controllers.clear()
    }

    protected fun <A : Activity> launch(activity: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(activity, intent).also { controllers += it }.setup().get()

    protected fun openWeatherTab(locationId: Long): MainActivity = launch(
        MainActivity::class.java,
        NavigationController.getMainActivityIntent(app, NavigationController.MainActivityFragment.WEATHER, locationId)
    )

    protected fun MainActivity.weathers(): RecyclerView = findViewById(R.id.weathers_list)

    protected fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Runs the main looper (and its clock) until [condition] holds, while the app's threads work. */
    protected fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}

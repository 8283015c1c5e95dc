package com.alvalin.android.shmudroid.ui

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.app.App
import com.alvalin.android.shmudroid.repo.LocationRepo
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.shmu.ShmuStandIn
import java.time.Duration

/**
 * Runs the app against the weather-service stand-in: MainActivity on the forecast tab for
 * Bratislava (the consent dialog answered "no" before), and helpers to wait for what the app shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ForecastScreenTest {
    protected val standIn: ShmuStandIn = ShmuStandIn().start()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startApp() {
        Const.baseUrl = standIn.url()
        (RuntimeEnvironment.getApplication() as App).preferences.run {
            setWasLocationConsentShown(true)
            setLastMeteoLocation(LocationRepo.DEFAULT_METEO_LOCATION_ID)
        }
    }

    @After
    fun stopApp() {
        // Destroying the activities clears their view models and so every request still running.
        controllers.forEach { it.pause().stop().destroy() }
        standIn.stop()
    }

    protected fun <A : android.app.Activity> launch(activity: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(activity, intent).also { controllers += it }.setup()

    protected fun launchForecastTab(): MainActivity = launch(MainActivity::class.java).get()

    protected fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    protected fun MainActivity.forecastList(): RecyclerView = findViewById(R.id.forecasts_list)

    /** Runs the main looper (and its clock) until [condition] holds, while the app's threads work. */
    protected fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Scrolls [list] to the first item whose holder is a [T] and returns that holder. */
    protected inline fun <reified T : RecyclerView.ViewHolder> holderIn(list: RecyclerView): T {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val holder = list.findViewHolderForAdapterPosition(position)
            if (holder is T) return holder
        }
        throw AssertionError("no ${T::class.java.simpleName} in the list")
    }
}

package com.alvalin.android.shmudroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.app.App
import com.alvalin.android.shmudroid.ui.NavigationController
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
 * The real App against the weather-service stand-in, on a screen tall enough to lay out a whole
 * tab; activities launched here are destroyed after the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
abstract class AppRun {
    protected val standIn: ShmuStandIn = ShmuStandIn().start()
    /**
     * launch fills this before onCreate, so an activity whose launch throws is still torn down.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    protected val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun pointAtStandIn() {
        Const.baseUrl = standIn.url()
        // The location consent was answered before, so no dialog covers the screens.
        app.preferences.setWasLocationConsentShown(true)
    }

    @After
    fun stop() {
        closeActivities()
        standIn.stop()
    }

    /** Starts [activity] as setup() does; [created] sees it after onCreate, before the looper runs. */
    protected fun <A : Activity> launch(activity: Class<A>, intent: Intent? = null, created: (A) -> Unit = {}): A =
        Robolectric.buildActivity(activity, intent).also { controllers += it }.create().also { created(it.get()) }
            .start().postCreate(null).resume().visible().topActivityResumed(true).get()

    /** MainActivity opened on [tab] for the place [locationId], as a notification opens it. */
    protected fun openTab(tab: NavigationController.MainActivityFragment, locationId: Long): MainActivity =
        launch(MainActivity::class.java, NavigationController.getMainActivityIntent(app, tab, locationId))

    /** Destroying the activities clears their view models and so every request still running. */
    protected fun closeActivities() {
        // Skips activities the test has already destroyed.
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controllers.clear()
    }

    /**
     * The fragment the nav host shows now; null before one is shown.
     */
    protected fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    protected fun MainActivity.forecastList(): RecyclerView = findViewById(R.id.forecasts_list)

    protected fun MainActivity.weathers(): RecyclerView = findViewById(R.id.weathers_list)

    /** Scrolls [list] to the first item whose holder is a [T] and returns that holder. */
    protected inline fun <reified T : RecyclerView.ViewHolder> holderIn(list: RecyclerView): T {
        // Scrolls to each position and idles the looper, because only holders that are laid out
        // can be found.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val holder = list.findViewHolderForAdapterPosition(position)
            if (holder is T) return holder
        }
        throw AssertionError("no ${T::class.java.simpleName} in the list")
    }

    /** The next activity the app starts after [action], with earlier starts dropped. */
    protected fun startedBy(action: () -> Unit): Intent {
        // Takes every earlier start, so the intent returned can only come from action.
        while (shadowOf(app).nextStartedActivity != null) Unit
        action()
        // Peek leaves the start in place, so the next line can still take it.
        waitFor("an activity start") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Sends this view one touch event of [action] at ([x], [y]), as a finger does. */
    protected fun View.touch(action: Int, x: Float = 1f, y: Float = 1f) = SystemClock.uptimeMillis().let { time ->
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** Runs the main looper (and its clock) until [condition] holds, while the app's threads work. */
    protected fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        // Uses the wall clock, not the looper's clock, which idleFor moves ahead.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each pass moves the looper clock 100 ms and sleeps 50 ms of real time, so 30 seconds
            // allows at most about 600 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}

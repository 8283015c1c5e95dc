package com.alvalin.android.shmudroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import stubs.shmu.ShmuStandIn
import java.time.Duration

/**
 * The real App against the weather-service stand-in; activities launched here are destroyed after
 * the test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppRun {
    private val standIn = ShmuStandIn().start()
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
        controllers.forEach { it.pause().stop().destroy() }
        standIn.stop()
    }

    protected fun <A : Activity> launch(activity: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(activity, intent).also { controllers += it }.setup().get()

    /** The next activity the app starts after [action], with earlier starts dropped. */
    protected fun startedBy(action: () -> Unit): Intent {
        while (shadowOf(app).nextStartedActivity != null) Unit
        action()
        waitFor("an activity start") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Runs the main looper until [condition] holds, while the app's threads work. */
    protected fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}

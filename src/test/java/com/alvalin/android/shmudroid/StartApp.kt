package com.alvalin.android.shmudroid

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alvalin.android.shmudroid.api.Const
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.shmu.ShmuStandIn

/**
 * The start command (see README): starts the weather-service stand-in, points the app at it, launches
 * the real App and MainActivity under Robolectric as on a first start, answers the location-consent
 * dialog with "cancel" as a user may, and writes what the main screen shows to
 * target/start/main-screen.txt as a text dump of its views (Robolectric's native graphics, which a
 * PNG would need, do not run on every machine here). Not a test: surefire runs it only when asked
 * for with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val standIn = ShmuStandIn().start()
        Const.baseUrl = standIn.url()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val out = StringBuilder()
        // Five seconds, so a dialog shown after the first data arrives is already up.
        run(5)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { dialog ->
            out.append("== dialog on first start\n").dump(dialog.window!!.decorView, 0)
            // Cancel, as a user may; the main screen is then dumped in the state that choice leads
            // to.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        run(10)
        val root = activity.window.decorView
        // An exact 1080×2160 px size, so the dump does not depend on whatever size the window has
        // after setup.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2160)
        out.append("== main screen\n").dump(root, 0)
        val file = File("target/start/main-screen.txt").apply { parentFile.mkdirs() }
        file.writeText(out.toString())
        println("main screen written to ${file.absolutePath}")
        standIn.stop()
    }

    /** Lets the app work for [seconds]: its requests run on their own threads, results arrive on the main looper. */
    private fun run(seconds: Int) = repeat(seconds * 10) {
        // Moves main-looper time by 100 ms, then lets 100 ms of real time pass so request threads
        // can post their results; ten rounds per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    private fun StringBuilder.dump(view: View, depth: Int): StringBuilder {
        // INVISIBLE and GONE views are left out together with all their children.
        if (view.visibility != View.VISIBLE) return this
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        // An id that is not from resources has no entry name, so its number is written instead.
        if (view.id != View.NO_ID) append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text).append('"')
        append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
        return this
    }
}

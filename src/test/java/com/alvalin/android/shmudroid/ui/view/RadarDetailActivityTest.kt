package com.alvalin.android.shmudroid.ui.view

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment.WEATHER
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RadarDetailActivityTest : AppRun() {

    @Test
    fun radarCardOpensDetailWhoseButtonsAndSliderChangeTheFrame() {
        val tab = openTab(WEATHER, 12L)
        val list = tab.weathers()
        waitFor("radar card") {
            list.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<RecyclerView>(R.id.radars_recycler)
                ?.findViewHolderForAdapterPosition(0) != null
        }
        val radar = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<RecyclerView>(R.id.radars_recycler)
            .findViewHolderForAdapterPosition(0)!!.itemView
        // the card takes clicks once its map is ready
        var intent: Intent? = null
        // The click is repeated on every check until a started activity is recorded.
        waitFor("radar detail started") {
            radar.findViewById<View>(R.id.radars_card).performClick()
            intent = shadowOf(tab).nextStartedActivity
            intent != null
        }
        assertEquals("data.cmax", intent!!.getStringExtra(RadarDetailActivity.MAP_RADAR_TYPE))

        // Launched by hand, because Robolectric only records the start without opening the
        // activity.
        val detail = launch(RadarDetailActivity::class.java, intent)
        val slider = detail.findViewById<Slider>(R.id.radars_slider)
        val created = detail.findViewById<TextView>(R.id.radars_created)
        // valueTo above 0 means at least two frames, and the detail opens on the newest.
        waitFor("newest frame") { slider.valueTo > 0f && created.text.isNotEmpty() }
        val newest = created.text.toString()

        // A press of the step buttons as a finger gives it: down, the app's reaction, then up.
        val forward = detail.findViewById<View>(R.id.radar_forward)
        val rewind = detail.findViewById<View>(R.id.radar_rewind)
        val last = slider.valueTo
        fun press(button: View, frame: Float) {
            button.touch(MotionEvent.ACTION_DOWN)
            shadowOf(Looper.getMainLooper()).idle()
            button.touch(MotionEvent.ACTION_UP)
            waitFor("frame $frame") { slider.value == frame && forward.isEnabled == (frame != last) }
        }
        press(rewind, last - 1)
        // reaching the newest frame disables "next" during the press, so its finger-up is not seen
        press(forward, last)
        // Repeated to show that the lost finger-up leaves both buttons working.
        press(rewind, last - 1)
        press(forward, last)
        waitFor("newest frame again") { created.text.toString() == newest }

        // Setting the slider in code also changes the shown frame.
        slider.value = 0f
        waitFor("first frame") { created.text.isNotEmpty() && created.text.toString() != newest }
    }
}

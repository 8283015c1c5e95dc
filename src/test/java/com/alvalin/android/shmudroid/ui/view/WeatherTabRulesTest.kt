package com.alvalin.android.shmudroid.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment.WEATHER
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.RadarViewHolder
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrder
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class WeatherTabRulesTest : AppRun() {

    /**
     * Waits the given time through waitFor, whose condition turns true only once that time has
     * passed.
     */
    private fun pause(millis: Long) = (System.currentTimeMillis() + millis).let { end -> waitFor("time") { System.currentTimeMillis() > end } }

    @Test
    fun cardsFollowTheSavedOrderUnderTheAdAndFailedOnesGiveOneNoDataCard() {
        // Radars before current weather and history, unlike the usual order, so the list must
        // follow the saved order.
        app.preferences.setWeatherWidgetOrder(WidgetOrder(linkedSetOf(
            WidgetOrderItem(WidgetOrderItem.Type.RADARS, true),
            WidgetOrderItem(WidgetOrderItem.Type.CURRENT_WEATHER, true),
            WidgetOrderItem(WidgetOrderItem.Type.GRAPHIC_CURRENT_WEATHER, true))))
        // Košice has a station; Ždiar has none, so its current weather and history fail
        for ((place, cards) in listOf(
            12L to listOf(WeatherResource.AdResource::class, WeatherResource.RadarsResource::class,
                WeatherResource.CurrentWeatherResource::class, WeatherResource.GraphicCurrentWeatherResource::class),
            78L to listOf(WeatherResource.AdResource::class, WeatherResource.RadarsResource::class, WeatherResource.NoDataResource::class))) {
            val adapter = openTab(WEATHER, place).weathers().adapter as WeathersAdapter
            // The no-data card counts as Success too.
            waitFor("cards of $place") { adapter.currentList.map { it::class } == cards && adapter.currentList.all { it.resource is Resource.Success } }
            closeActivities()
        }
    }

    @Test
    fun holdingAFrameButtonStepsUpToTheFirstOrLastFrameAndStopsThere() {
        waitFor("place loaded") { openTab(WEATHER, 12L).weathers().adapter!!.itemCount > 1 }
        val detail = launch(RadarDetailActivity::class.java,
            Intent(app, RadarDetailActivity::class.java).putExtra(RadarDetailActivity.MAP_RADAR_TYPE, "data.cmax"))
        val slider = detail.findViewById<Slider>(R.id.radars_slider)
        val rewind = detail.findViewById<View>(R.id.radar_rewind)
        val forward = detail.findViewById<View>(R.id.radar_forward)
        // Twelve frames run from 0 to 11, and the detail opens on frame 11 with forward off.
        waitFor("newest of 12 frames") { slider.valueTo == 11f && slider.value == 11f && !forward.isEnabled }

        // Held down with no release: stepping keeps going until frame 0, where rewind turns itself
        // off.
        rewind.touch(MotionEvent.ACTION_DOWN)
        waitFor("first frame") { slider.value == 0f && !rewind.isEnabled && forward.isEnabled }
        // Held half a second longer to show it stays at the end.
        pause(500)
        assertEquals(0f, slider.value)
        // Released only after the check, on a button that is now off.
        rewind.touch(MotionEvent.ACTION_UP)

        forward.touch(MotionEvent.ACTION_DOWN)
        waitFor("last frame") { slider.value == 11f && !forward.isEnabled && rewind.isEnabled }
        pause(500)
        assertEquals(11f, slider.value)
        forward.touch(MotionEvent.ACTION_UP)
    }

    @Test
    fun radarCardShowsThePlaceAtZoom9UnderAFrameSpanningTheRadarArea() {
        val list = openTab(WEATHER, 12L).weathers()
        fun radar() = list.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<RecyclerView>(R.id.radars_recycler)
            ?.findViewHolderForAdapterPosition(0) as RadarViewHolder?
        waitFor("radar frame") { radar()?.itemView?.findViewById<View>(R.id.map_overlay)?.translationX?.let { it != 0f } == true }
        val map = radar()!!.mapReady.value!!
        val overlay = radar()!!.itemView.findViewById<View>(R.id.map_overlay)
        val place = radar()!!.location.value!!.meteoLocation

        assertEquals(9f, map.getCameraPosition().zoom)
        // Within 1e-6 degrees, to allow for floating-point rounding of the camera target.
        assertEquals(place.lat!!, map.getCameraPosition().target!!.latitude, 1e-6)
        assertEquals(place.lng!!, map.getCameraPosition().target!!.longitude, 1e-6)
        // north-west to south-east corner of the radar composite
        val from = map.toScreenLocation(LatLng(50.7, 13.6))
        val to = map.toScreenLocation(LatLng(46.05, 23.79))
        // The overlay sits at the north-west corner's screen point and its size is the gap to the
        // south-east one, e.g. corners at (10, 20) and (410, 520) give a 400 by 500 overlay at
        // (10, 20).
        assertEquals(listOf(from.x, from.y, to.x - from.x, to.y - from.y),
            listOf(overlay.translationX.toInt(), overlay.translationY.toInt(), overlay.layoutParams.width, overlay.layoutParams.height))
    }

    @Test
    @Config(qualifiers = "w411dp-h640dp")
    fun chartScrolledIntoViewShowsTheSharedHighlightWithItsOwnValue() {
        val activity = openTab(WEATHER, 12L)
        waitFor("station history card") {
            activity.weathers().findViewHolderForAdapterPosition(2)?.itemView
                ?.findViewById<CombinedChart>(R.id.graphic_current_weather_chart)?.data != null
        }
        activity.weathers().findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        waitFor("station history detail") { activity.currentFragment() is GraphicCurrentWeatherDetailFragment }
        val charts = activity.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.weathers_list)
        fun chart(position: Int) = charts.findViewHolderForAdapterPosition(position)?.itemView
            ?.findViewById<CombinedChart>(R.id.graphic_current_weather_chart)
        // Five charts; only the first needs its data before the tap.
        waitFor("five chart cards") { charts.adapter!!.itemCount == 5 && chart(0)?.data != null }

        val first = chart(0)!!
        first.touch(MotionEvent.ACTION_DOWN, first.width / 2f, first.height / 2f)
        first.touch(MotionEvent.ACTION_UP, first.width / 2f, first.height / 2f)
        val x = first.highlighted!!.first().x
        // Checked on the second chart, which is already bound.
        waitFor("the highlight shared with the second chart") { chart(1)!!.highlighted?.firstOrNull()?.x == x }

        // the precipitation card, off screen so far, is bound only now, with the shared highlight
        charts.scrollToPosition(4)
        // Idled so the scroll binds the fifth card before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(x, chart(4)!!.highlighted?.firstOrNull()?.x)
        val value = charts.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<TextView>(R.id.graphic_current_weather_location)
        // Ending in " mm" shows the card was bound with its own precipitation value, not the first
        // chart's.
        assertTrue(value.text.toString(), value.text.endsWith(" mm"))
    }

    @Test
    fun pickingForAWidgetReturnsThePlaceAndLeavesTheAppsPlaceAlone() {
        openTab(WEATHER, 12L)
        val picker = launch(LocationPickerActivity::class.java, Intent(app, LocationPickerActivity::class.java).putExtra("ForResult", true))
        picker.findViewById<EditText>(R.id.searchbar_input_et).apply { requestFocus() }.setText("žil")
        val results = picker.findViewById<RecyclerView>(R.id.searchbar_results_rw)
        // Exactly one row, the only match.
        waitFor("Žilina found") { results.childCount == 1 }
        results.getChildAt(0).performClick()
        waitFor("picker closed") { picker.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Žilina", shadowOf(picker).resultIntent.getParcelableExtra<MeteoLocation>("Location")!!.name)
        // The stored last place must still read 0 after the pick.
        assertEquals(0L, app.preferences.lastMeteoLocation.value!!.second)
    }
}

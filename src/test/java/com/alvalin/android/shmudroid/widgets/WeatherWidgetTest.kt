package com.alvalin.android.shmudroid.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.widgets.weather.WeatherWidget
import com.alvalin.android.shmudroid.widgets.weather.WeatherWidgetConfigureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WeatherWidgetTest : AppRun() {

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    private fun configure(id: Int, place: MeteoLocation) {
        val screen = launch(WeatherWidgetConfigureActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // No add button is pressed here: choosing the place alone is expected to configure the
        // widget.
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("Location", place))
    }

    private fun text(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view).text.toString()

    @Test
    fun configuredWidgetsShowTheirPlaceRefreshAndOpenTheApp() {
        // Two widgets with different places, so each must keep its own place.
        val (first, second) = widgets.createWidgets(WeatherWidget::class.java, R.layout.weather_widget, 2).toList()
        configure(first, MeteoLocation(64, "Bratislava"))
        configure(second, MeteoLocation(12, "Košice"))
        waitFor("Bratislava's weather") { text(first, R.id.weather_widget_location).contains("Bratislava") }
        waitFor("Košice's weather") { text(second, R.id.weather_widget_location).contains("Košice") }
        // The temperature is filled in along with the place name.
        assertTrue(text(first, R.id.weather_widget_temperature).isNotEmpty())

        // The wrapper click opens MainActivity, not a detail screen.
        val opened = startedBy { widgets.getViewFor(first).findViewById<View>(R.id.weather_widget_wrapper).performClick() }
        assertEquals(MainActivity::class.java.name, opened.component!!.className)

        // The click also refreshed every widget; the refresh button is back once that is done.
        waitFor("refresh done") { widgets.getViewFor(first).findViewById<View>(R.id.weather_widget_refresh).visibility == View.VISIBLE }
        // The first widget moved to a place without current weather: its refresh shows no data.
        WeatherWidgetConfigureActivity.saveLocationId(app, first, 78)
        widgets.getViewFor(first).findViewById<View>(R.id.weather_widget_refresh).performClick()
        waitFor("no data") { widgets.getViewFor(first).findViewById<View>(R.id.weather_widget_no_data).visibility == View.VISIBLE }
        // INVISIBLE, not GONE, so the temperature keeps its layout space while no data shows.
        assertEquals(View.INVISIBLE, widgets.getViewFor(first).findViewById<View>(R.id.weather_widget_temperature).visibility)
        // A place that is no longer in the list shows no data too, and its refresh ends.
        WeatherWidgetConfigureActivity.saveLocationId(app, second, 99999)
        widgets.getViewFor(second).findViewById<View>(R.id.weather_widget_refresh).performClick()
        // The refresh button check makes sure the refresh ended, not only that no data shows.
        waitFor("no data for an unknown place") { widgets.getViewFor(second).findViewById<View>(R.id.weather_widget_no_data).visibility == View.VISIBLE &&
            widgets.getViewFor(second).findViewById<View>(R.id.weather_widget_refresh).visibility == View.VISIBLE }
    }
}

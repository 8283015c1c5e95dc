/*
 * Drives radar home-screen widgets through the shadow widget manager. The tests create widgets,
 * configure each one by picking a radio choice in the configure activity, and then poll the
 * rendered views until the radar description changes. One test checks that clicking the image
 * opens the detail screen with the saved radar type, and that a refresh after the saved type
 * changes loads the other radar. The other test checks that a broadcast refresh loads the radar
 * for the last stored location.
 */
package com.alvalin.android.shmudroid.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.view.RadarDetailActivity
import com.alvalin.android.shmudroid.widgets.radar.RadarConfigureActivity
import com.alvalin.android.shmudroid.widgets.radar.RadarWidget
import com.alvalin.android.shmudroid.widgets.radar.loadTypePref
import com.alvalin.android.shmudroid.widgets.radar.saveTypePref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RadarWidgetTest : AppRun() {

    /**
     * A getter, so each use fetches the shadow of the app's widget manager again.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Configures the widget with the [n]th radar the configure screen offers. */
    private fun configure(id: Int, n: Int) {
        val screen = launch(RadarConfigureActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        val kinds = screen.findViewById<RadioGroup>(R.id.radiogroup)
        // The choices appear asynchronously, so the test waits until child n exists before
        // checking it.
        waitFor("radar kinds") { kinds.childCount > n }
        kinds.check(kinds.getChildAt(n).id)
        screen.findViewById<View>(R.id.add_button).performClick()
    }

    /**
     * Reads the text from the view currently rendered for the widget, so each call sees the latest
     * update.
     */
    private fun desc(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.radar_desc).text.toString()

    @Test
    fun configuredWidgetsShowTheirRadarRefreshAndOpenTheDetail() {
        val (first, second) = widgets.createWidgets(RadarWidget::class.java, R.layout.radar_widget, 2).toList()
        val before = desc(first)
        configure(first, 0)
        configure(second, 1)
        waitFor("first radar") { desc(first) != before }
        // Comparing against the first widget's text shows that the two widgets got different
        // radars.
        waitFor("second radar") { desc(second) != before && desc(second) != desc(first) }

        val opened = startedBy { widgets.getViewFor(first).findViewById<View>(R.id.radar_image).performClick() }
        assertEquals(RadarDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(loadTypePref(app, first), opened.getStringExtra("RADAR_TYPE"))

        // The click also refreshed every widget; the refresh button is back once that is done.
        waitFor("refresh done") { widgets.getViewFor(first).findViewById<View>(R.id.details_refresh_button).visibility == View.VISIBLE }
        // A refresh reloads the radar of the kind saved now.
        val firstDesc = desc(first)
        // Copies the second widget's saved type onto the first, so after the refresh both
        // descriptions should match.
        saveTypePref(app, first, loadTypePref(app, second))
        widgets.getViewFor(first).findViewById<View>(R.id.details_refresh_button).performClick()
        waitFor("reloaded radar") { desc(first) == desc(second) }
        assertNotEquals(firstDesc, desc(first))
    }

    @Test
    fun aRefreshLoadsTheRadarOfTheCurrentPlaceOnly() {
        // Location id 12 is stored before the widget exists, and the final assertion expects the
        // loaded radar to carry that id.
        app.preferences.setLastMeteoLocation(12L)
        val id = widgets.createWidget(RadarWidget::class.java, R.layout.radar_widget)
        val before = desc(id)
        configure(id, 0)
        waitFor("radar") { desc(id) != before }

        // a broadcast without an action refreshes every radar widget
        val widget = RadarWidget().apply { onReceive(app, Intent()) }
        waitFor("refresh done") { widgets.getViewFor(id).findViewById<View>(R.id.details_refresh_button).visibility == View.VISIBLE }
        // Polls the repository of the receiver that handled the broadcast; if loading ends in
        // anything but Success, the cast below fails the test.
        waitFor("the radar loaded") { widget.radarRepo.resource.value !is Resource.Loading }
        assertEquals(12L, (widget.radarRepo.resource.value as Resource.Success).data.location.id)
    }
}

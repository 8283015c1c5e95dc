package com.alvalin.android.shmudroid.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.AladinForecastRepo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.ui.view.AladinForecastDetailActivity
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidget
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidgetConfigureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AladinWidgetTest : AppRun() {

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    private fun configure(id: Int, place: MeteoLocation) {
        val screen = launch(AladinWidgetConfigureActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // The configure screen opens the place picker at once, and its result is fed back as if a
        // place was chosen.
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("Location", place))
        screen.findViewById<View>(R.id.add_button).performClick()
    }

    private fun dated(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.aladin_date).text.isNotEmpty()

    private fun shown(id: Int, view: Int) = widgets.getViewFor(id).findViewById<View>(view).visibility == View.VISIBLE

    @Test
    fun configuredWidgetsShowTheirChartRefreshAndOpenTheDetail() {
        // Two widgets with different places, so each must keep its own place.
        val (first, second) = widgets.createWidgets(AladinWidget::class.java, R.layout.aladin_widget, 2).toList()
        configure(first, MeteoLocation(64, "Bratislava"))
        configure(second, MeteoLocation(12, "Košice"))
        waitFor("Bratislava's chart") { dated(first) && shown(first, R.id.aladin_widget_img) }
        waitFor("Košice's chart") { dated(second) && shown(second, R.id.aladin_widget_img) }

        // The detail intent must carry this widget's own place: Košice's id 12 and a single chart
        // URI naming kosice.
        val opened = startedBy { widgets.getViewFor(second).findViewById<View>(R.id.aladin_widget_img).performClick() }
        assertEquals(AladinForecastDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(12L, opened.getLongExtra(AladinForecastDetailActivity.LOCATION_ID_EXTRA, -1))
        assertTrue(opened.getStringArrayExtra(AladinForecastDetailActivity.URIS)!!.single().contains("kosice"))

        // The click also refreshed every widget; the refresh button is back once that is done.
        waitFor("refresh done") { shown(first, R.id.aladin_refresh) }
        // Saved with no chart kind (nothing was checked), a refresh finds no chart to show.
        AladinWidgetConfigureActivity.save(app, first, -1 to 64L)
        widgets.getViewFor(first).findViewById<View>(R.id.aladin_refresh).performClick()
        waitFor("no data") { shown(first, R.id.aladin_widget_no_data) }
        // A place that is no longer in the list shows no data too, and its refresh ends.
        AladinWidgetConfigureActivity.save(app, second, AladinForecastRepo.types[0].title to 99999L)
        widgets.getViewFor(second).findViewById<View>(R.id.aladin_refresh).performClick()
        // Both are checked, because no data alone could show before the refresh ends, and the
        // refresh button only comes back after it ends.
        waitFor("no data for an unknown place") { shown(second, R.id.aladin_widget_no_data) && shown(second, R.id.aladin_refresh) }
    }

    @Test
    fun theConfigButtonReopensTheScreenWithTheWidgetsSavedChoices() {
        val (other, id) = widgets.createWidgets(AladinWidget::class.java, R.layout.aladin_widget, 2).toList()
        // types[1] differs from the other widget's types[0], so reading the wrong widget's choice
        // fails the check.
        val kind = AladinForecastRepo.types[1].title
        AladinWidgetConfigureActivity.save(app, id, kind to 12L)
        // The other widget is saved last, so the screen must go by widget id, not by the latest
        // save.
        AladinWidgetConfigureActivity.save(app, other, AladinForecastRepo.types[0].title to 64L)

        val edit = startedBy { widgets.getViewFor(id).findViewById<View>(R.id.aladin_config).performClick() }
        val screen = launch(AladinWidgetConfigureActivity::class.java, edit)
        // The screen opens on the saved place and chart kind of this widget.
        waitFor("saved place") { screen.findViewById<TextView>(R.id.location_value).text.toString() == "Košice" }
        val kinds = screen.findViewById<RadioGroup>(R.id.radiogroup)
        assertEquals(app.getString(kind), kinds.findViewById<RadioButton>(kinds.checkedRadioButtonId).text)
    }
}

package com.alvalin.android.shmudroid.ui.view

import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.ui.adapter.EpsgramForecastDetailAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.EpsgramForecastsViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import org.junit.Assert.assertEquals
import org.junit.Test

class EpsgramForecastDetailFragmentTest : AppRun() {

    /**
     * A down and an up 50 ms apart at the centre of the chart.
     */
    private fun tap(chart: CombinedChart) {
        val time = SystemClock.uptimeMillis()
        val x = chart.width / 2f
        val y = chart.height / 2f
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps the temperature chart of the [page]th model on the EPSgram card and returns the detail's charts. */
    private fun MainActivity.openDetail(page: Int): List<Set<DataModel>> {
        val activity = this
        waitFor("the EPSgram card") { activity.forecastList().adapter!!.itemCount > 1 }
        val models = holderIn<EpsgramForecastsViewHolder>(activity.forecastList())
            .itemView.findViewById<RecyclerView>(R.id.epsgram_forecasts_list)
        // Scrolled first because findViewHolderForAdapterPosition returns null for a position that
        // is not bound.
        models.scrollToPosition(page)
        // Looked up afresh on every call because the holder at this position can change while the
        // test waits.
        fun chart() = models.findViewHolderForAdapterPosition(page)?.itemView?.findViewById<CombinedChart>(R.id.epsgram_forecast_temp_chart)
        // the charts take taps once they are plotted
        waitFor("the model's charts") { chart()?.data != null }
        tap(chart()!!)
        waitFor("the EPSgram detail") { activity.currentFragment() is EpsgramForecastDetailFragment }
        val charts = activity.findViewById<RecyclerView>(R.id.fragment_aladin_chart_rv)
        waitFor("the detail's charts") { charts.adapter!!.itemCount > 0 }
        // Turns each detail chart into the set of models its data sets come from, so sources
        // compare regardless of order.
        return (charts.adapter as EpsgramForecastDetailAdapter).currentList.map { chart -> chart.datas.map { it.origin }.toSet() }
    }

    @Test
    fun opensOneChartPerQuantityForTheTappedModel() {
        val activity = launch(MainActivity::class.java)
        val aladinAlaef = activity.openDetail(0)
        // Nine charts, one per quantity, for either page of the card.
        assertEquals(9, aladinAlaef.size)
        // The first page combines ALADIN and ALAEF data, while the second shows only ECMWF.
        assertEquals(setOf(DataModel.ALADIN, DataModel.ALAEF), aladinAlaef.first())

        // Back returns to the forecast tab, so the second page is opened from the same card.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the forecast tab") { activity.currentFragment() is ForecastFragment }
        val ecmwf = activity.openDetail(1)
        assertEquals(9, ecmwf.size)
        assertEquals(setOf(DataModel.ECMWF), ecmwf.first())
    }
}

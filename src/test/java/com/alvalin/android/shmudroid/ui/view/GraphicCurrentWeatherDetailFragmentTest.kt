package com.alvalin.android.shmudroid.ui.view

import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment.WEATHER
import com.github.mikephil.charting.charts.CombinedChart
import org.junit.Test

class GraphicCurrentWeatherDetailFragmentTest : AppRun() {

    @Test
    fun historyCardOpensChartsThatShareTheHighlight() {
        val activity = openTab(WEATHER, 12L)
        // Position 2 is the station history card, after the ad and current weather.
        val list = activity.weathers()
        waitFor("station history card") {
            list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<CombinedChart>(R.id.graphic_current_weather_chart)?.data != null
        }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.cardView).performClick()
        waitFor("station history detail") { activity.currentFragment() is GraphicCurrentWeatherDetailFragment }

        val charts = activity.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.weathers_list)
        fun chart(position: Int) = charts.findViewHolderForAdapterPosition(position)?.itemView
            ?.findViewById<CombinedChart>(R.id.graphic_current_weather_chart)
        // Every chart must be bound and plotted before the tap so each one can show the highlight.
        waitFor("chart cards") { charts.adapter!!.itemCount > 1 && (0 until charts.adapter!!.itemCount).all { chart(it)?.data != null } }

        // a tap in the middle of the first chart highlights the value there
        val first = chart(0)!!
        val time = SystemClock.uptimeMillis()
        first.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, first.width / 2f, first.height / 2f, 0))
        first.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, first.width / 2f, first.height / 2f, 0))
        // The x of the touched entry; the other charts must highlight the same x.
        val x = first.highlighted!!.first().x

        waitFor("the same highlight on every chart") {
            (1 until charts.adapter!!.itemCount).all { chart(it)?.highlighted?.firstOrNull()?.x == x }
        }
    }
}

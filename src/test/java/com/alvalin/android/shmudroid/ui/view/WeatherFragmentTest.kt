package com.alvalin.android.shmudroid.ui.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment.WEATHER
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.NoDataWeatherViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WeatherFragmentTest : AppRun() {

    @Test
    fun showsCurrentWeatherHistoryAndRadarsOfThePlace() {
        // Each pair is a place id and the station its current weather card must show.
        for ((place, station) in listOf(12L to "Košice - letisko", 64L to "Bratislava - letisko")) {
            val list = openTab(WEATHER, place).weathers()
            // ad, current weather, station history, radars: each card loads on its own
            fun history() = list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<CombinedChart>(R.id.graphic_current_weather_chart)
            fun radars() = list.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<RecyclerView>(R.id.radars_recycler)
            waitFor("weather of $station") {
                list.findViewHolderForAdapterPosition(1)?.itemView
                    ?.findViewById<TextView>(R.id.current_weather_location)?.text == station &&
                    history()?.data != null && (radars()?.adapter?.itemCount ?: 0) > 0
            }
            assertTrue(history()!!.data.entryCount > 0)
            // Three radar products for each place.
            assertEquals(3, radars()!!.adapter!!.itemCount)
            closeActivities()
        }
    }

    @Test
    fun placeWithoutStationShowsNoData() {
        // Ždiar has no weather station among the bundled places
        val list = openTab(WEATHER, 78L).weathers()
        // Looks at bound rows, so the no-data card must actually be drawn.
        waitFor("no-data card") { (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)) is NoDataWeatherViewHolder } }
        val items = (list.adapter as WeathersAdapter).currentList
        // Neither station card stays in the list, not even as a failure.
        assertTrue(items.none { it is WeatherResource.CurrentWeatherResource || it is WeatherResource.GraphicCurrentWeatherResource })
    }
}

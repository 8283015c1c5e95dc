/*
 * Checks that a recycled forecast view holder clears its temperature chart when it is bound to a
 * forecast that has no temperature series, instead of keeping the previous chart data.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts.EpsgramForecast
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue
import com.alvalin.android.shmudroid.service.digitizer.parsers.TemperatureData
import com.github.mikephil.charting.charts.CombinedChart
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit.HOURS
import java.util.Date

class EpsgramForecastViewHolderTest : AppRun() {

    @Test
    fun aRecycledHolderDropsTheSeriesTheNextForecastLacks() {
        val holder = EpsgramForecastViewHolder.create(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)),
            object : EpsgramForecastViewHolder.Delegate { override fun onEpsgramForecastClicked(item: EpsgramForecast) {} })
        // Truncated to the hour, so both sample points fall on whole, consecutive hours.
        val now = OffsetDateTime.now().truncatedTo(HOURS)
        // Two hourly values, 5 and -2, form one ECMWF series, which is enough to give the chart
        // data.
        val temperatures = TemperatureData(mapOf(now to SingleYValue(5f), now.plusHours(1) to SingleYValue(-2f)), DataModel.ECMWF)
        val chart = holder.itemView.findViewById<CombinedChart>(R.id.epsgram_forecast_temp_chart)

        holder.bindTo(EpsgramForecast.EcmwfEpsgram(Date(), listOf(temperatures)))
        assertNotNull(chart.data)
        // This forecast passes no series list, so the same chart must now report null data rather
        // than the earlier series.
        holder.bindTo(EpsgramForecast.EcmwfEpsgram(Date()))
        assertNull(chart.data)
    }
}

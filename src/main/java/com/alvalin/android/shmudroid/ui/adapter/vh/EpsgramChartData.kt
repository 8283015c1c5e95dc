/*
 * Bundles what one epsgram chart item needs: a title resource id, time-keyed graph series, their
 * forecast, and saved highlight state.
 */
package com.alvalin.android.shmudroid.ui.adapter.vh

import android.graphics.Matrix
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.highlight.Highlight
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import java.time.OffsetDateTime

data class EpsgramChartData (
    val title: Int,
    val datas: List<IGraphData<OffsetDateTime>>,
    val forecast: EpsgramForecasts.EpsgramForecast,
    val hightlightData: HighlightData = HighlightData()
) {
    /**
     * All fields default to null, so a new item starts with no selection, viewport or chart
     * reference.
     */
    data class HighlightData (
        val selectedPosition: Highlight? = null,
        val viewportPosition: Matrix? = null,
        val chart: CombinedChart? = null
    )
}

/*
 * Formats the y-axis labels of a weather chart with one decimal for precipitation and none for
 * other types. The lowest label shows the chart type's unit in brackets instead of a number.
 */
package com.alvalin.android.shmudroid.util.mpachart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.alvalin.android.shmudroid.repo.binding.GraphicWeatherChartType

class GraphicChartYAxisFormatter(private val chartType: GraphicWeatherChartType): ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val number = if (chartType == GraphicWeatherChartType.Precipitation) {
            "%.1f".format(value)
        } else {
            "%.0f".format(value)
        }

        // With no axis, the first entry counts as 0, so every value at or below zero shows the
        // unit.
        val first = axis?.mEntries?.first() ?: 0f
        return when {
            value <= first -> "[${chartType.unit}]"
            else -> number
        }
    }
}

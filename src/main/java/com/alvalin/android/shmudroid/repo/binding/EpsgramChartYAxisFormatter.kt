/*
 * Formats Y-axis labels for MPAndroidChart by asking the graph data type for each value's text,
 * and puts the bracketed unit in place of the lowest label.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData

class EpsgramChartYAxisFormatter(
    private val context: Context,
    private val chartType: IGraphData<*>,
) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val text = chartType.formatValue(context, value)
        // The first axis entry is the lowest label, so with entries 0, 10 and 20 the value 0 is
        // shown as the unit. With no axis, every value at or below 0 counts as lowest.
        val first = axis?.mEntries?.first() ?: 0f

        // the lowest axis label shows the unit instead of a value
        return if (value <= first && chartType !is WindDirectionData) {
            "[${context.getString(chartType.unitTextRes)}]"
        } else {
            // Wind direction charts always take this branch, so their lowest label stays a value.
            text
        }
    }
}

/*
 * Configures one Y axis of a combined chart for a given data series: its label formatter, fixed
 * range, label count, colour and zero line. Wind direction data gets sixteen labels and a
 * WindDirectionYAxisRenderer installed on whichever side the axis is on. Any other data gets a
 * label count derived from the axis range.
 */
package com.alvalin.android.shmudroid.util

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.EpsgramChartYAxisFormatter
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import com.alvalin.android.shmudroid.util.mpachart.WindDirectionYAxisRenderer

fun CombinedChart.setupYAxis(axisDependency: AxisDependency, chartData: IGraphData<*>, min: Float, max: Float){
    val yAxis = getAxis(axisDependency)
    // Uses the theme's primary text colour for the labels, falling back to black when the
    // attribute is not resolved.
    val style = MaterialColors.getColor(context, android.R.attr.textColorPrimary, ContextCompat.getColor(context, R.color.black))

    yAxis.apply {
        valueFormatter = EpsgramChartYAxisFormatter(context, chartData)
        setDrawTopYLabelEntry(true)
        axisMinimum = min
        axisMaximum = max
    }

    if (chartData is WindDirectionData) {
        yAxis.labelCount = 16
        // The renderer must be set for the same side as axisDependency, or it would draw against
        // the other axis.
        if (axisDependency == AxisDependency.RIGHT) {
            setRendererRightYAxis(WindDirectionYAxisRenderer(yAxis, axisDependency, this))
        } else {
            setRendererLeftYAxis(WindDirectionYAxisRenderer(yAxis, axisDependency, this))
        }
    } else {
        // Labels are forced to spread evenly between min and max, with a count of the range
        // truncated to an integer and clamped to 2..6. For example, 0 to 3.5 gives 3 labels, a
        // range of 0.5 gives 2, and a range of 20 gives 6.
        yAxis.setLabelCount(maxOf(minOf(6, (max - min).toInt()), 2), true)
    }

    yAxis.apply {
        granularity = 0.1f
        textColor = style
        textSize = 9f
        // Draws a black line at zero, one unit wide, whenever zero lies within the axis range.
        setDrawZeroLine(true)
        zeroLineColor = ContextCompat.getColor(context, R.color.black)
        zeroLineWidth = 1f
    }
}

/*
 * Draws the y-axis grid of the wind-direction chart with only every second line, and the zero line
 * if it is enabled.
 */
package com.alvalin.android.shmudroid.util.mpachart

import android.graphics.Canvas
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer

class WindDirectionYAxisRenderer(
    axis: YAxis,
    axisDependency: YAxis.AxisDependency,
    combinedChart: CombinedChart,
) : YAxisRenderer(combinedChart.viewPortHandler, axis, combinedChart.getTransformer(axisDependency)) {

    /**
     * Draw only every other grid line.
     */
    override fun renderGridLines(c: Canvas?) {
        if (!mYAxis.isEnabled)
            return

        if(mYAxis.isDrawGridLinesEnabled) {
            val clipRestoreCount = c!!.save()
            c.clipRect(gridClippingRect)
            // The positions hold pixel pairs, x then y, one pair for each axis entry.
            val positions = transformedPositions
            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect
            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()

            // Because each line takes two slots, i takes the values 0, 2, 4, 6 and so on, and i %
            // 4 == 0 keeps 0, 4, 8. That is entries 0, 2 and 4, so every other line is drawn.
            for (i in positions.indices step 2) {
                if (i % 4.0 == 0.0) {
                   c.drawPath(linePath(gridLinePath, i, positions), mGridPaint)
                   // The shared path is reset after each draw so the next line starts empty.
                   gridLinePath.reset()
                }
            }

            c.restoreToCount(clipRestoreCount)
        }

        if (mYAxis.isDrawZeroLineEnabled) {
            drawZeroLine(c)
        }
    }

}

/*
 * Draws each wind scatter point as a vertical rounded bar whose opacity grows with wind speed. It
 * turns the point's pixel position back into chart x and y values, looks up the nearest entry in
 * the data set and reads its speed from the entry's data.
 */
package com.alvalin.android.shmudroid.util.mpachart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import java.time.OffsetDateTime
import kotlin.Pair

class WindShapeRenderer: IShapeRenderer {
    override fun renderShape(
        c: Canvas,
        dataSet: IScatterDataSet,
        viewPortHandler: ViewPortHandler,
        posX: Float,
        posY: Float,
        renderPaint: Paint
    ) {
        val mScatterShapeSize = dataSet.getScatterShapeSize()

        val offsetLeft = viewPortHandler.offsetLeft()
        val offsetTop = viewPortHandler.offsetTop()
        val offsetRight = viewPortHandler.offsetRight()
        val offsetBottom = viewPortHandler.offsetBottom()
        // Pixel height of the plot area, without the top and bottom offsets.
        val dataSetHeight = c.height - offsetTop - offsetBottom

        // Offset to real numbers e.g. Instant to seconds
        val xParameterLookup = (posX - offsetLeft) / (c.width - offsetLeft - offsetRight) *
                (dataSet.xMax - dataSet.xMin) + dataSet.xMin

        // Estimate the yParameter according to the y location based on the height of
        // the entire chart data.
        val yParameterLookup = 8.0f * (1f - (posY - offsetTop) / dataSetHeight)

        @Suppress("UNCHECKED_CAST")
        val entryTimeWindSpeedPair: Pair<OffsetDateTime, Int> = (dataSet as AppScatterDataSet).getEntryForXValue(
            xParameterLookup,
            yParameterLookup,
            DataSet.Rounding.DOWN
        ).data as Pair<OffsetDateTime, Int>

        val windSpeed = entryTimeWindSpeedPair.second

        val shapeHalf = mScatterShapeSize / 2f
        // Opacity scales with speed, so a speed of 50 gives 127.
        renderPaint.alpha = (255.0 * (windSpeed / 100.0)).toInt()
        renderPaint.style = Paint.Style.FILL
        // There are eight values, an x and a y radius for each corner. A radius of half the width
        // rounds the short ends fully.
        val radii = floatArrayOf(shapeHalf,shapeHalf,shapeHalf,shapeHalf,shapeHalf,shapeHalf,shapeHalf,shapeHalf)

        // The bar is centred on the point, one shape size wide and three shape sizes tall.
        val rectF = RectF(posX - shapeHalf, posY - (shapeHalf * 3), posX + shapeHalf, posY + (shapeHalf * 3))
        val path = Path()
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        c.drawPath(path, renderPaint)
    }
}

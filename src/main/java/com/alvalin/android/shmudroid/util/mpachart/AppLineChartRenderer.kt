/*
 * Draws line data so that a data set with two or more colors is stroked in its first color above
 * zero and its second color below zero. drawLinear takes the visible index range from mXBounds and
 * converts value pairs to pixels through the axis transformer. Each segment that changes sign is
 * split at the point findXIntersection computes. Data sets with one color are batched into
 * mLineBuffer and drawn with the shared mRenderPaint.
 */
package com.alvalin.android.shmudroid.util.mpachart

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max

class AppLineChartRenderer(chart: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Scratch coordinates, four floats per segment, converted in place from values to pixels; the
     * two-color path uses only the first four slots, and the single-color path swaps in a larger
     * array when needed.
     */
    private var mLineBuffer = FloatArray(4)

    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        var canvas = c
        val entryCount = dataSet.entryCount

        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseY = mAnimator.phaseY

        val isDrawSteppedEnabled = dataSet.mode == LineDataSet.Mode.STEPPED
        val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2

        mRenderPaint.style = Paint.Style.STROKE

        if (dataSet.isDashedLineEnabled) {
            // Dashed lines are drawn onto the base renderer's bitmap canvas, which must already
            // exist here; the fill below still goes to the original canvas.
            canvas = mBitmapCanvas!!
        }

        mXBounds.set(mChart, dataSet)

        // if drawing filled is enabled
        if (dataSet.isDrawFilledEnabled && entryCount > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds)
        }

        //region Write custom code with two colors
        val aboveLinePath = Path()
        val belowLinePath = Path()

        if (dataSet.colors.size>1) {
            val aboveLinePaint = Paint()
            aboveLinePaint.setStyle(Paint.Style.STROKE)
            aboveLinePaint.color = dataSet.colors[0]
            aboveLinePaint.strokeWidth = 5f
            // the same from dashedLinePaint
            if (dataSet.isDashedLineEnabled) {
                aboveLinePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            }

            val belowLinePaint = Paint()
            belowLinePaint.setStyle(Paint.Style.STROKE)
            belowLinePaint.color = dataSet.colors[1]
            belowLinePaint.strokeWidth = 5f
            // the same from dashedLinePaint
            if (dataSet.isDashedLineEnabled) {
                belowLinePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            }

            // Visits every visible index from min to min + range inclusive and pairs each entry
            // with the next one.
            for (j in mXBounds.min..(mXBounds.range+mXBounds.min)) {
                val e1 = dataSet.getEntryForIndex(j) ?: continue

                mLineBuffer[0] = e1.x
                mLineBuffer[1] = e1.y * phaseY

                val e2: Entry?
                if (j < mXBounds.max) {
                    e2 = dataSet.getEntryForIndex(j + 1)
                    if (e2 == null) break
                    mLineBuffer[2] = e2.x
                    mLineBuffer[3] = e2.y * phaseY
                } else {
                    // At the last visible index there is no next entry, so the segment collapses
                    // to its start point.
                    e2 = null
                    mLineBuffer[2] = mLineBuffer[0]
                    mLineBuffer[3] = mLineBuffer[1]
                }

                trans.pointValuesToPixel(mLineBuffer)

                // Entries are visited in x order, so once a start lies past the right edge, no
                // later segment can be visible.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) {
                    break
                }

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2])
                    || !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(mLineBuffer[3])
                ) continue

                // These are pixel positions, while the sign tests below use the raw entry y
                // values, because pixel y grows downward on the canvas.
                val startPointX = mLineBuffer[0]
                val startPointY = mLineBuffer[1]
                val endPointX = mLineBuffer[2]
                val endPointY = mLineBuffer[3]

                // Determine if the line crosses the X-axis
                val crossesXAxis = (e1.y < 0f && (e2?.y ?: e1.y) > 0f) || (e1.y > 0f && (e2?.y ?: e1.y) < 0f)
                // A start value of exactly 0 takes the side of the end value.
                val aboveAxis = e1.y > 0f || (e1.y == 0f && (e2?.y ?: e1.y) >= 0f)

                // Only a strict sign change counts as crossing: with e1.y = 0 and e2.y = -3, the
                // whole segment goes below, and with e1.y = 0 and e2.y = 5, it goes above.
                if (!crossesXAxis) {
                    if (aboveAxis) {
                        // Entire line is above X-axis
                        aboveLinePath.moveTo(startPointX, startPointY)
                        aboveLinePath.lineTo(endPointX, endPointY)
                    } else {
                        // Entire line is below X-axis
                        belowLinePath.moveTo(startPointX, startPointY)
                        belowLinePath.lineTo(endPointX, endPointY)
                    }
                } else {
                    // Line crosses the X-axis
                    val intersection = floatArrayOf(
                        findXIntersection(e1.x, e1.y, e2?.x ?: e1.x, e2?.y ?: e1.y), 0f
                    )
                    // The crossing is found in value space at y = 0 and only then converted, so it
                    // lands on the zero line in pixels.
                    trans.pointValuesToPixel(intersection)

                    // The piece before the crossing takes the start's side and the rest goes to
                    // the other path; every piece opens with moveTo, so the paths hold separate
                    // segments.
                    if (aboveAxis) {
                        aboveLinePath.moveTo(startPointX, startPointY)
                        aboveLinePath.lineTo(intersection[0], intersection[1])
                        belowLinePath.moveTo(intersection[0], intersection[1])
                        belowLinePath.lineTo(endPointX, endPointY)
                    } else {
                        belowLinePath.moveTo(startPointX, startPointY)
                        belowLinePath.lineTo(intersection[0], intersection[1])
                        aboveLinePath.moveTo(intersection[0], intersection[1])
                        aboveLinePath.lineTo(endPointX, endPointY)
                    }
                }
            }

            // Both paths are stroked once after the loop, at a fixed width of 5, in the set's
            // first two colors.
            canvas.drawPath(aboveLinePath, aboveLinePaint)
            canvas.drawPath(belowLinePath, belowLinePaint)

        } else {
            //endregion

            if (mLineBuffer.size < max(
                    entryCount * pointsPerEntryPair,
                    pointsPerEntryPair
                ) * 2
            ) mLineBuffer =
                FloatArray(max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4)

            // Nothing is drawn unless the first visible entry exists; the buffer was grown above
            // to twice the required size, so later calls can reuse it.
            if (dataSet.getEntryForIndex(mXBounds.min) != null) {
                var j = 0

                for (x in mXBounds.min..(mXBounds.range + mXBounds.min)) {
                    // Each x is paired with the entry before it, and x = 0 is paired with itself;
                    // stepped mode inserts a horizontal run at e1's y to e2's x, giving 4 points
                    // per pair instead of 2.
                    val e1 = dataSet.getEntryForIndex(if (x == 0) 0 else (x - 1))
                    val e2 = dataSet.getEntryForIndex(x)

                    if (e1 == null || e2 == null) continue

                    mLineBuffer[j++] = e1.x
                    mLineBuffer[j++] = e1.y * phaseY

                    if (isDrawSteppedEnabled) {
                        mLineBuffer[j++] = e2.x
                        mLineBuffer[j++] = e1.y * phaseY
                        mLineBuffer[j++] = e2.x
                        mLineBuffer[j++] = e1.y * phaseY
                    }

                    mLineBuffer[j++] = e2.x
                    mLineBuffer[j++] = e2.y * phaseY
                }

                if (j > 0) {
                    trans.pointValuesToPixel(mLineBuffer)

                    // This is the float count passed to drawLines; for 10 visible entries in
                    // linear mode it is 10 * 2 * 2 = 40 floats, which is 10 segments of four
                    // floats each.
                    val size = max(
                        (mXBounds.range + 1) * pointsPerEntryPair,
                        pointsPerEntryPair
                    ) * 2

                    mRenderPaint.color = dataSet.color
                    canvas.drawLines(mLineBuffer, 0, size, mRenderPaint)
                }
            }
        }

        // Clears any dash effect left on the shared paint, so later drawing with it starts without
        // one.
        mRenderPaint.pathEffect = null
    }

    private fun findXIntersection(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Example: (0, -2) to (4, 2) gives 0 + 4 * 2 / 4 = 2. In the crossing case the signs
        // differ, so y2 - y1 is never zero.
        if (y2 == 0f) return x2 // Line ends exactly on X-axis
        return x1 + (x2 - x1) * (0 - y1) / (y2 - y1)
    }
}

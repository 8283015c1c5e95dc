/*
 * Replaces the chart's automatic x-axis ticks with hour-aligned timestamps in the zone from world,
 * and draws the lines that fall on midnight in a heavier style. computeAxisValues turns the
 * visible range of epoch seconds into zoned times, picks a step from the range's length, and
 * stores the ticks from computeDates in the axis entries. renderGridLines later reads those same
 * entries to place and colour each vertical line. X values are read as epoch seconds throughout,
 * so the chart data must use that unit.
 */
package com.alvalin.android.shmudroid.util.mpachart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.World
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit

class GraphicChartDateXAxisRenderer(
    combinedChart: CombinedChart,
    private val world: World
) : XAxisRenderer(combinedChart.viewPortHandler, combinedChart.xAxis, combinedChart.getTransformer(YAxis.AxisDependency.LEFT)) {
    private val context: Context = combinedChart.context


    override fun computeAxisValues(min: Float, max: Float) {
        // The base entries set here are replaced on every path below.
        super.computeAxisValues(min, max)

        val minDate = Instant.ofEpochSecond(min.toLong())
            .atZone(world.zoneId())

        val maxDate = Instant.ofEpochSecond(max.toLong())
            .atZone(world.zoneId())

        // DAYS.between counts only whole days, so a span of 4 days 23 hours gives 4, fails this
        // test and falls through to 6-hour ticks.
        if (ChronoUnit.DAYS.between(minDate, maxDate)  > 4L) {
            mXAxis.mEntries = computeDates(minDate, maxDate, 12)
                .map { it.toEpochSecond().toFloat() }
                .toFloatArray()

            mXAxis.mEntryCount = mXAxis.mEntries.size
            return
        }

        if (ChronoUnit.DAYS.between(minDate, maxDate) > 2L) {
            mXAxis.mEntries = computeDates(minDate, maxDate, 6)
                .map { it.toEpochSecond().toFloat() }
                .toFloatArray()

            mXAxis.mEntryCount = mXAxis.mEntries.size
            return
        }

        // Ranges over 12 hours but at most 2 whole days also get 6-hour ticks; shorter ranges fall
        // through to hourly ticks.
        if (ChronoUnit.HOURS.between(minDate, maxDate) > 12L) {
            mXAxis.mEntries = computeDates(minDate, maxDate, 6)
                .map { it.toEpochSecond().toFloat() }
                .toFloatArray()

            mXAxis.mEntryCount = mXAxis.mEntries.size
            return
        }

        mXAxis.mEntries = computeDates(minDate, maxDate, 1)
            .map { it.toEpochSecond().toFloat() }
            .toFloatArray()

        mXAxis.mEntryCount = mXAxis.mEntries.size
    }

    /**
     * Draw the grid lines, highlighting the ones at midnight
     */
    override fun renderGridLines(c: Canvas) {
        if (!mXAxis.isDrawGridLinesEnabled || !mXAxis.isEnabled)
            return

        val clipRestoreCount = c.save()
        c.clipRect(gridClippingRect)
        // The buffer holds an x,y pair for each entry and is reallocated only when the entry count
        // changes.
        if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
            mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
        }
        var pos = mRenderGridLinesBuffer
        run {
            var i = 0
            while (i < pos.size) {
                // Both slots of a pair get the x value; after pointValuesToPixel only pos[i] is
                // used, as the pixel x of the line.
                pos[i] = mXAxis.mEntries[i / 2]
                pos[i + 1] = mXAxis.mEntries[i / 2]
                i += 2
            }
        }
        mTrans.pointValuesToPixel(pos)
        setupGridPaint()
        val gridLinePath = mRenderGridLinesPath
        gridLinePath.reset()

        // draw the grid line
        var i = 0
        while (i < pos.size) {
            // entries up to 10 minutes before the hour count as that hour
            val instant = Instant.ofEpochSecond(mXAxis.mEntries[i / 2].toLong())

            // For example, 23:52 becomes 00:02, which truncates to 00:00 and gets the midnight
            // style.
            val atZone = instant
                .atZone(world.zoneId())
                .plusMinutes(10)
                .truncatedTo(ChronoUnit.HOURS)

            if (atZone.hour == 0) {
                // Red is used only if the theme does not resolve colorOnBackground.
                mGridPaint.color = MaterialColors.getColor(context, R.attr.colorOnBackground, Color.RED)
                mGridPaint.strokeWidth = 2f
            } else {
                mGridPaint.color = mXAxis.gridColor
                mGridPaint.strokeWidth = mXAxis.gridLineWidth
            }
            drawGridLine(c, pos[i], pos[i + 1], gridLinePath)
            i += 2
        }
        c.restoreToCount(clipRestoreCount)
    }

    /**
     * @param hourMultiplier - [Long] Number of hours in between graph elements
     */
    private fun computeDates(minDate: ZonedDateTime, maxDate: ZonedDateTime, hourMultiplier: Long): List<ZonedDateTime> {
        // Starts at the step's hour on minDate's day, keeping minDate's minutes. For example, with
        // minDate at 03:20 and a step of 6, this gives 06:20, and the loop below then emits 06:00,
        // 12:00, 18:00 and so on. The first tick is never moved earlier than this hour.
        var date = minDate.with(ChronoField.CLOCK_HOUR_OF_DAY, hourMultiplier)
        while (date.isBefore(minDate)) {
            date = date.plusHours(hourMultiplier)
        }
        val dates = mutableListOf<ZonedDateTime>()
        while (date.isBefore(maxDate)) {
            // Truncation happens after the isBefore test, so a tick can lie up to an hour before
            // minDate.
            val atStartOfHour = date.truncatedTo(ChronoUnit.HOURS)
            dates.add(atStartOfHour)
            date = date.plusHours(hourMultiplier)
        }
        return dates
    }
}

/*
 * Holds daily precipitation sums from one forecast model and draws them as labelled boxes along
 * the top of a chart instead of as plotted points. toDataSet places every sum at y = 0 with x in
 * epoch seconds. A custom shape renderer calls renderValue for each point, and renderValue works
 * out from the pixel x which sum to print. Parcelling writes the count, each timestamp and value,
 * then the model name, and the companion CREATOR reads them back in that order.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue

import java.time.OffsetDateTime

import java.util.NoSuchElementException

import kotlin.math.floor

data class DailyPrecipitationData(
    override val data: Map<OffsetDateTime, SingleYValue>,
    override val origin: DataModel
) : Parcelable,
    IGraphData<OffsetDateTime> {

    override val unitTextRes: Int
        get() = R.string.chart_unit_day

    /**
     * The axis bounds are the smallest and largest sums; an empty series has no value to take, so
     * both methods end in NoSuchElementException.
     */
    override fun axisMin(): Float = data.map { it.value.value() }.min() ?: throw NoSuchElementException()

    override fun axisMax(): Float = data.map { it.value.value() }.max() ?: throw NoSuchElementException()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        for ((key, value) in data) {
            parcel.writeSerializable(key)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeString(origin.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyPrecipitationData> {
        override fun createFromParcel(parcel: Parcel): DailyPrecipitationData {
            val size = parcel.readInt()
            val data = mutableMapOf<OffsetDateTime, SingleYValue>()
            for (i in 0 until size) {
                data[parcel.readSerializable() as OffsetDateTime] =
                    SingleYValue.CREATOR.createFromParcel(parcel)
            }
            val source = DataModel.valueOf(parcel.readString()!!)
            return DailyPrecipitationData(data, source)
        }

        override fun newArray(size: Int): Array<DailyPrecipitationData?> {
            return arrayOfNulls(size)
        }
    }


    override fun getColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.dark_sky_blue)
    }

    // Draws the day's precipitation sum as a boxed label at the top of the chart
    private fun renderValue(context: Context, canvas: Canvas, handler: ViewPortHandler, xCoord: Float) {

        // Turns the pixel x back into an entry index by taking its fraction across the zoomed,
        // panned content width. With contentLeft 0, transX 0, width 600, scaleX 1 and 10 entries,
        // x = 300 gives 0.5 and index 5. This assumes the entries are spread evenly along x in map
        // iteration order.
        val chartWidth = handler.contentWidth() * handler.scaleX
        val cb = (xCoord - handler.contentLeft() - handler.transX) / chartWidth
        val index = floor(cb * data.size).toFloat().toInt()

        val entry = data.entries.toList().getOrNull(index)
        // An index past either end, or a zero sum, draws nothing, so dry days stay unlabelled.
        if (entry == null || entry.value.value() == 0f) return
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.light_navy_blue)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        val paint2 = Paint()
        paint2.color = Color.WHITE
        paint2.isAntiAlias = true
        paint2.style = Paint.Style.FILL
        paint2.textSize = 24f
        paint2.textAlign = Paint.Align.CENTER
        // A white 60 px square is drawn first and the navy one is drawn 1 px inside it, leaving a
        // one-pixel white frame.
        canvas.drawRect(
            xCoord,
            handler.contentTop(),
            xCoord + 60f,
            handler.contentTop() + 60f,
            paint2
        )
        canvas.drawRect(
            xCoord + 1f,
            handler.contentTop() + 1f,
            xCoord + 60f - 1f,
            handler.contentTop() + 60f - 1f,
            paint
        )

        // The sum is formatted to one decimal in the default locale and centred in the box at 24
        // px, with the smaller "[24h]" label one line below it.
        canvas.drawText(String.format("%.1f", entry.value.value()), xCoord + 60f / 2, handler.contentTop() + 1f + 24f, paint2)
        paint2.textSize = 20f
        canvas.drawText("[24h]",
            xCoord + 60f / 2, handler.contentTop() + 1f + 24f + 24f, paint2)
    }

    override fun toDataSet(context: Context, world: World): DataSet<*> {
        val dataEntries: List<Entry> = data
            .entries.mapIndexed { _, tsItem ->
                val actualTime = tsItem.key.atZoneSameInstant(world.zoneId())

                // Every point sits at y = 0 because the value is shown by the box, not by height;
                // the SingleYValue is kept as the entry's data.
                Entry(
                    actualTime.toEpochSecond()
                        .toFloat(),
                    0f,
                    tsItem.value
                )
            }

        val set = ScatterDataSet(
            dataEntries,
            context.getString(R.string.chart_precipitation_sum_yaxis_text)
        )
        // Highlighting and value text are turned off, so the boxes drawn by renderValue are the
        // only visible output.
        set.isHighlightEnabled = false
        set.setDrawValues(false)
        set.color = getColor(context)
        // The renderer ignores the shape size and y position it is given and draws the box at the
        // point's x, anchored to the top of the content area.
        set.setShapeRenderer { canvas, _, handler, xCoord, _, _ ->
            renderValue(context, canvas, handler, xCoord)
        }

        return set
    }
}

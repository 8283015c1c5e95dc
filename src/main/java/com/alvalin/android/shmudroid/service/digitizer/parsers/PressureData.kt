/*
 * Holds one forecast model's mean-sea-level pressure values keyed by time and turns them into a
 * styled chart line with padded axis bounds. The companion factories build it from a model's graph
 * response: column 0 of each row is read as epoch seconds and one other column as the value. An
 * instance can also travel through a Parcel, where writeToParcel and Creator must read and write
 * the fields in the same order. The chart, colour and label code chooses by origin, so each
 * DataModel value needs a branch there.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.LineDataSet
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.model.AladinGraphResponse
import com.alvalin.android.shmudroid.api.model.AlaefGraphResponse
import com.alvalin.android.shmudroid.api.model.EcmwfGraphResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Map keys are the timestamps and values are the plotted pressures; origin selects colour, label
 * and which response column was read.
 */
data class PressureData(
    override val data: Map<OffsetDateTime, SingleYValue>,
    override val origin: DataModel
) : Parcelable, IGraphData<OffsetDateTime> {

    @StringRes
    override val unitTextRes: Int = R.string.chart_unit_pressure

    /**
     * ALAEF and ECMWF resolve to the same colour resource, so only ALADIN is visually distinct.
     */
    @ColorInt
    override fun getColor(context: Context): Int {
        return when (origin) {
            DataModel.ALADIN -> ContextCompat.getColor(context, R.color.actinic_light)
            DataModel.ALAEF -> ContextCompat.getColor(context, R.color.yuzukoshō)
            DataModel.ECMWF -> ContextCompat.getColor(context, R.color.yuzukoshō)
        }
    }

    override fun toDataSet(context: Context, world: World): DataSet<*> {
        // Each x value is the instant's epoch seconds as a float, so entries follow map iteration
        // order; the original OffsetDateTime rides along as the entry's data object.
        val dataForChart = data.entries.map { (date, value) ->
            BarEntry(
                date.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(),
                value.value,
                date
            )
        }
        // A BarEntry is still an Entry, so LineDataSet accepts the list; the legend label comes
        // from the same origin switch as the colour.
        val lineDataSet = LineDataSet(
            dataForChart, when (origin) {
                DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
                DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
                DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
            }
        )
        lineDataSet.apply {
            setDrawValues(false)
            lineWidth = 2f
            setDrawCircles(false)
            color = getColor(context)
        }
        return lineDataSet
    }

    // Narrow value ranges get a wider margin around the plotted line
    override fun axisMax(): Float {
        // An empty map, which every fromXxxResponse returns for a null response, is treated
        // as a range of 0..0.
        val min = data.entries.minOfOrNull { it.value.value } ?: 0f
        val max = data.entries.maxOfOrNull { it.value.value } ?: 0f
        // Example: values 1005..1015 span 10, under 20, so the top is 1025; a 25-wide span adds
        // only 5.
        return max + if (max - min < 20f) 10 else 5
    }

    override fun axisMin(): Float {
        val min = data.entries.minOfOrNull { it.value.value } ?: 0f
        val max = data.entries.maxOfOrNull { it.value.value } ?: 0f
        // Mirror of axisMax: 1005..1015 gives 995, and an empty map gives -10.
        return min - if (max - min < 20f) 10 else 5
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many key/value pairs follow before the
        // origin string.
        dest.writeInt(data.size)
        data.forEach {
            dest.writeSerializable(it.key)
            it.value.writeToParcel(dest, flags)
        }
        dest.writeString(origin.name)
    }

    class Creator : Parcelable.Creator<PressureData> {
        override fun createFromParcel(source: Parcel): PressureData {
            val dataSize: Int = source.readInt()
            val data = mutableMapOf<OffsetDateTime, SingleYValue>()
            repeat(dataSize) {
                // Keys come back through Java serialization, so the cast holds only if the writer
                // used writeSerializable for an OffsetDateTime.
                data[source.readSerializable() as OffsetDateTime] =
                    SingleYValue.CREATOR.createFromParcel(source)
            }
            // Throws if the string is missing or does not name a DataModel constant.
            val origin = DataModel.valueOf(source.readString()!!)
            return PressureData(data, origin)
        }
        override fun newArray(size: Int): Array<PressureData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PressureData> = Creator()

        /**
         * Null cells become 0.0, and associate keeps the last row when two rows share a timestamp;
         * ALAEF takes its value from column 3.
         */
        fun fromAlaefResponse(response: AlaefGraphResponse?): PressureData {
            if(response == null) return PressureData(emptyMap(), DataModel.ALAEF)
            return PressureData(
                response.meanSeaLevelPressure.data.associate {
                    Pair(
                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        ),
                        SingleYValue((it[3] ?: 0.0).toFloat())
                    )
                },
                DataModel.ALAEF
            )
        }

        /**
         * Same mapping as the ALAEF factory, but the value comes from column 1.
         */
        fun fromAladinResponse(response: AladinGraphResponse?): PressureData {
            if(response == null) return PressureData(emptyMap(), DataModel.ALADIN)
            return PressureData(
                response.meanSeaLevelPressure.data.associate {
                    Pair(
                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        ),
                        SingleYValue((it[1] ?: 0.0).toFloat())
                    )
                },
                DataModel.ALADIN
            )
        }

        /**
         * Same mapping as the ALAEF factory, also reading column 3.
         */
        fun fromEcmwfResponse(response: EcmwfGraphResponse?): PressureData {
            if(response == null) return PressureData(emptyMap(), DataModel.ECMWF)
            return PressureData(
                response.meanSeaLevelPressure.data.associate {
                    Pair(
                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        ),
                        SingleYValue((it[3] ?: 0.0).toFloat())
                    )
                },
                DataModel.ECMWF
            )
        }
    }
}

/*
 * Turns 2 m air temperature forecasts from three forecast models into one chart line each. It
 * works like the snow series: a companion factory maps a model response to timestamped
 * `SingleYValue`s tagged with an origin. `toDataSet` styles the line by that origin, the axis
 * bounds pad the data range on both sides, and parceling writes count, pairs and then origin name,
 * which `CREATOR` reads back in the same order.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.model.AladinGraphResponse
import com.alvalin.android.shmudroid.api.model.AlaefGraphResponse
import com.alvalin.android.shmudroid.api.model.EcmwfGraphResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

data class TemperatureData(
    override val data: Map<OffsetDateTime, SingleYValue>,
    override val origin: IGraphData.DataModel
) : Parcelable, IGraphData<OffsetDateTime> {
    override val unitTextRes = R.string.chart_unit_temperature

    /**
     * Takes plain color resources rather than theme attributes, so there is no fallback color:
     * ALADIN is drawn in actinic light, and every other model in red.
     */
    override fun getColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            when (origin) {
                IGraphData.DataModel.ALADIN -> R.color.actinic_light
                else -> R.color.red
            }
        )
    }

    override fun toDataSet(context: Context, world: World): DataSet<*> =
        LineDataSet(
            data.map {
                // X is the instant's epoch seconds as a Float; the timestamp itself rides along as
                // the entry's data.
                Entry(
                    it.key.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(),
                    it.value.value(),
                    it.key
                )
            },
            when (origin) {
                // Every `DataModel` value has a label here, so the `when` needs no else branch.
                IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
                IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
                IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
            }
        ).apply {
            setDrawValues(false)
            lineWidth = 2F

            // Line styles
            when (origin) {
                // Aladin is drawn as a dashed line, 20 on and 10 off, starting with a phase of 1;
                // the other models are solid.
                IGraphData.DataModel.ALADIN -> enableDashedLine(20F, 10F, 1F)
                else -> disableDashedLine()
            }

            // Points
            setDrawCircles(false)

            // Color
            colors = listOf(
                getColor(context),
                ContextCompat.getColor(context, R.color.blue)
            )
        }

    /**
     * Pads the data range by 4 on each side: readings from -3 to 12 give axis bounds of -7 and 16.
     * An empty map gives bounds of -4 and 4.
     */
    override fun axisMax() = (data.values.maxByOrNull { it.value() }?.value() ?: 0F) + 4F
    override fun axisMin() = (data.values.minByOrNull { it.value() }?.value() ?: 0F) - 4F

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here, count then each Serializable key and its value's own parcel write then
     * origin name, is what `createFromParcel` expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(data.size)
            data.forEach {
                writeSerializable(it.key)
                it.value.writeToParcel(dest, flags)
            }
            writeString(origin.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureData> = object : Parcelable.Creator<TemperatureData> {
            override fun createFromParcel(`in`: Parcel?): TemperatureData {
                // A null parcel throws here instead of producing empty data.
                `in`!!
                val size = `in`.readInt()
                // Sized for the count read first; insertion order follows the order in the parcel.
                val times = LinkedHashMap<OffsetDateTime, SingleYValue>(size)
                for (i in 0 until size) {
                    times[`in`.readSerializable() as OffsetDateTime] = SingleYValue.CREATOR.createFromParcel(`in`)
                }
                // `valueOf` throws on a name that matches no `DataModel` value.
                return TemperatureData(times, IGraphData.DataModel.valueOf(`in`.readString()!!))
            }

            override fun newArray(size: Int): Array<TemperatureData?> {
                return arrayOfNulls(size)
            }
        }

        fun fromAladinResponse(response: AladinGraphResponse?) : TemperatureData = if (response == null) {
            TemperatureData(emptyMap(), IGraphData.DataModel.ALADIN)
        } else {
            TemperatureData(
                response.airTemperatureAt2m.data.map {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond(it[0]?.toLong() ?: 0),
                        ZoneId.systemDefault()
                    ) to SingleYValue(
                        it[1]?.toFloat() ?: 0F
                    )
                }.toMap(),
                IGraphData.DataModel.ALADIN
            )
        }

        fun fromAlaefResponse(response: AlaefGraphResponse?) : TemperatureData = if (response == null) {
            TemperatureData(emptyMap(), IGraphData.DataModel.ALAEF)
        } else {
            TemperatureData(
                response.airTemperatureAt2m.data.map {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond(it[0]?.toLong() ?: 0),
                        ZoneId.systemDefault()
                    ) to SingleYValue(
                        it[3]?.toFloat() ?: 0F
                    )
                }.toMap(),
                IGraphData.DataModel.ALAEF
            )
        }

        fun fromEcmwfResponse(response: EcmwfGraphResponse?) : TemperatureData = if (response == null) {
            TemperatureData(emptyMap(), IGraphData.DataModel.ECMWF)
        } else {
            TemperatureData(
                response.airTemperatureAt2m.data.map {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond(it[0]?.toLong() ?: 0),
                        ZoneId.systemDefault()
                    ) to SingleYValue(
                        it[3]?.toFloat() ?: 0F
                    )
                }.toMap(),
                IGraphData.DataModel.ECMWF
            )
        }
    }
}

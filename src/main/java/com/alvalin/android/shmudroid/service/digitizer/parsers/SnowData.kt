/*
 * Turns snowfall forecast series from three forecast models into one chart line each, in
 * MPAndroidChart form. A companion factory reads a model response into a map from timestamp to
 * `SingleYValue`, tagged with that model as its origin. `toDataSet` and `getColor` then style the
 * line by origin, and `axisMax`/`axisMin` size the Y axis from the stored values. `writeToParcel`
 * and `CREATOR` must write and read the same field order: count, then key/value pairs, then the
 * origin name.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.color.MaterialColors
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

data class SnowData(
    override val data: Map<OffsetDateTime, SingleYValue>,
    override val origin: IGraphData.DataModel
) : Parcelable, IGraphData<OffsetDateTime> {
    override val unitTextRes = R.string.chart_unit_millimeters

    /**
     * Uses the Aladin theme attribute for ALADIN and the snow attribute for the other models;
     * `Color.RED` is the fallback passed for when the attribute cannot be resolved from the
     * context's theme.
     */
    override fun getColor(context: Context) = MaterialColors.getColor(
        context,
        when (origin) {
            IGraphData.DataModel.ALADIN -> R.attr.colorEpsgramAladin
            else -> R.attr.colorEpsgramSnow
        },
        Color.RED
    )

    override fun toDataSet(context: Context, world: World) =
        LineDataSet(
            data.map {
                // X is the entry's instant as epoch seconds in a Float, and the original timestamp
                // is attached as the entry's data object.
                BarEntry(
                    it.key.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(),
                    it.value.value(),
                    it.key
                )
            },
            when (origin) {
                // This `when` names every `DataModel` value, so a new model needs a label branch
                // here.
                IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
                IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
                IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
            }
        ).apply {
            setDrawValues(false)
            lineWidth = 2F

            // Line styles
            when (origin) {
                // Aladin is drawn dashed, 5 on and 5 off with no phase, so it stands apart from
                // the solid lines of the other models.
                IGraphData.DataModel.ALADIN -> enableDashedLine(5F, 5F, 0F)
                else -> disableDashedLine()
            }

            // Points
            setDrawCircles(false)

            // Color
            color = getColor(context)
        }
    /**
     * Uses the largest value, or 0 when empty, raises it to at least 3, then adds 2 of headroom:
     * max 1.2 gives 5, max 7 gives 9, no data gives 5.
     */
    override fun axisMax() = (data.values.maxOfOrNull { it.value() } ?: 0F).coerceAtLeast(3F) + 2F
    override fun axisMin() = 0F

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each key is written as a Serializable and each value through its own parcel method;
     * `CREATOR` must read them back in exactly this order.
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
        val CREATOR: Parcelable.Creator<SnowData> = object : Parcelable.Creator<SnowData> {
            override fun createFromParcel(`in`: Parcel?): SnowData {
                // Throws if handed a null parcel, rather than returning an empty object.
                `in`!!
                val size = `in`.readInt()
                // A LinkedHashMap keeps entries in the order they were written.
                val times = LinkedHashMap<OffsetDateTime, SingleYValue>(size)
                for (i in 0 until size) {
                    times[`in`.readSerializable() as OffsetDateTime] = SingleYValue.CREATOR.createFromParcel(`in`)
                }
                // `valueOf` throws if the stored name matches no `DataModel` value.
                return SnowData(times, IGraphData.DataModel.valueOf(`in`.readString()!!))
            }

            override fun newArray(size: Int): Array<SnowData?> {
                return arrayOfNulls(size)
            }
        }

        fun fromAladinResponse(response: AladinGraphResponse?): SnowData = if (response == null) {
            SnowData(emptyMap(), IGraphData.DataModel.ALADIN)
        } else {
            SnowData(
                response.snowfall.data.map {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond((it[0]?.toLong() ?: 0)),
                        ZoneId.systemDefault()
                    ) to SingleYValue(it[1]?.toFloat() ?: 0F)
                }.toMap(),
                IGraphData.DataModel.ALADIN
            )
        }

        fun fromAlaefResponse(response: AlaefGraphResponse?) : SnowData = if (response == null) {
            SnowData(emptyMap(), IGraphData.DataModel.ALAEF)
        } else {
            SnowData(
                response.snowfall.data.map {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond((it[0]?.toLong() ?: 0)),
                        ZoneId.systemDefault()
                    ) to SingleYValue(
                        it[3]?.toFloat() ?: 0F
                    )
                }.toMap(),
                IGraphData.DataModel.ALAEF
            )
        }

        fun fromEcmwfResponse(response: EcmwfGraphResponse?) : SnowData = if (response == null) {
            SnowData(emptyMap(), IGraphData.DataModel.ECMWF)
        } else {
            SnowData(
                response.snowfall.data.map {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond((it[0]?.toLong() ?: 0)),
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

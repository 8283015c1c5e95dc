/*
 * Holds a medium-cloud-cover series, percent values keyed by forecast time and tagged with the
 * model that produced them, and turns it into one styled chart line. One of the companion
 * factories builds an instance from a model's graph response. toDataSet then maps the series into
 * chart entries whose colour, label and dash depend on origin. writeToParcel and Creator carry the
 * instance across a Parcel, and both must use the same field order.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt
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

data class LowCloudinessData(
        override val data: Map<OffsetDateTime, SingleYValue>,
        override val origin: IGraphData.DataModel
) : Parcelable, IGraphData<OffsetDateTime> {
    override val unitTextRes: Int = R.string.chart_unit_percentage
    override fun axisMin(): Float = 0.0F
    override fun axisMax(): Float = 100.0F

    @ColorInt override fun getColor(context: Context): Int = when(origin) {
        IGraphData.DataModel.ALADIN -> ContextCompat.getColor(context, R.color.actinic_light)
        IGraphData.DataModel.ALAEF -> ContextCompat.getColor(context, R.color.artful_red)
        IGraphData.DataModel.ECMWF -> ContextCompat.getColor(context, R.color.artful_red)
    }


    override fun toDataSet(context: Context, world: World): DataSet<*> {
        val dataPoints = data.map { Entry(it.key.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), it.value.value(), it.key) }
        val lineDataSetLabel = when(origin) {
            IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
            IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
            IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
        }
        return LineDataSet(dataPoints, lineDataSetLabel).apply {
            setDrawValues(false)
            lineWidth = 2.0F
            when (origin) {
                IGraphData.DataModel.ALADIN -> enableDashedLine(5.0f, 5.0f, 0.0f)
                IGraphData.DataModel.ALAEF -> disableDashedLine()
                IGraphData.DataModel.ECMWF -> disableDashedLine()
            }

            setDrawCircles(false)
            color = getColor(context)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        data.forEach { (k, v) ->
            dest.writeSerializable(k)
            v.writeToParcel(dest, flags)
        }
        dest.writeString(origin.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LowCloudinessData> = Creator()

        fun fromAladinResponse(response: AladinGraphResponse?): LowCloudinessData =
                if (response != null) {
                    val hapHreSeries = response.lowCloudCover.data
                    val entries = hapHreSeries.map {
                        it[0].let { r ->
                            val epochSeconds = r ?: 0.0
                            val time = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds.toLong()), ZoneId.systemDefault())
                            val yValue = it[1].let { s -> SingleYValue((s ?: 0.0).toFloat()) }
                            Pair(time, yValue)
                        }
                    }.toMap()
                    LowCloudinessData(entries, IGraphData.DataModel.ALADIN)
                } else {
                LowCloudinessData(mapOf(), IGraphData.DataModel.ALADIN)
            }

        fun fromAlaefResponse(response: AlaefGraphResponse?): LowCloudinessData =
                if (response != null) {
                    val hapHreSeries = response.lowCloudCover.data
                    val entries = hapHreSeries.map {
                        it[0].let { r ->
                            val epochSeconds = r ?: 0.0
                            val time = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds.toLong()), ZoneId.systemDefault())
                            val yValue = it[3].let { s -> SingleYValue((s ?: 0.0).toFloat()) }
                            Pair(time, yValue)
                        }
                    }.toMap()
                    LowCloudinessData(entries, IGraphData.DataModel.ALAEF)
                } else {
                    LowCloudinessData(mapOf(), IGraphData.DataModel.ALAEF)
                }


        fun fromEcmwfResponse(response: EcmwfGraphResponse?): LowCloudinessData =
                if (response != null) {
                    val hapHreSeries = response.lowCloudCover.data
                    val entries = hapHreSeries.map {
                        it[0].let { r ->
                            val epochSeconds = r ?: 0.0
                            val time = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds.toLong()), ZoneId.systemDefault())
                            val yValue = it[3].let { s -> SingleYValue((s ?: 0.0).toFloat()) }
                            Pair(time, yValue)
                        }
                    }.toMap()
                    LowCloudinessData(entries, IGraphData.DataModel.ECMWF)
                } else {
                    LowCloudinessData(mapOf(), IGraphData.DataModel.ECMWF)
                }

    }

    class Creator : Parcelable.Creator<LowCloudinessData> {
        override fun createFromParcel(parcel: Parcel): LowCloudinessData {
            val mapSize = parcel.readInt()
            val map = LinkedHashMap<OffsetDateTime, SingleYValue>(mapSize)
            for (i in 0 until mapSize) {
                map[parcel.readSerializable() as OffsetDateTime] = SingleYValue.CREATOR.createFromParcel(parcel)
            }
            return LowCloudinessData(map, IGraphData.DataModel.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<LowCloudinessData?> = arrayOfNulls(size)
    }
}

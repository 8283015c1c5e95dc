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

/**
 * Entries are emitted by toDataSet in the map's iteration order. Maps built by toMap in the
 * factories or by the LinkedHashMap in Creator keep insertion order.
 */
data class MediumCloudinessData(
        override val data: Map<OffsetDateTime, SingleYValue>,
        override val origin: IGraphData.DataModel
) : Parcelable, IGraphData<OffsetDateTime> {
    /**
     * The unit string and the 0–100 bounds hold whatever values the series contains, so an
     * out-of-range point simply falls outside the axis.
     */
    override val unitTextRes: Int = R.string.chart_unit_percentage
    override fun axisMin(): Float = 0.0F
    override fun axisMax(): Float = 100.0F

    /**
     * ALADIN is the only model with its own hue, and toDataSet also dashes its line. ALAEF and
     * ECMWF both use tatzelwurm_green, so only their labels tell those two apart.
     */
    @ColorInt override fun getColor(context: Context): Int = when(origin) {
        IGraphData.DataModel.ALADIN -> ContextCompat.getColor(context, R.color.actinic_light)
        IGraphData.DataModel.ALAEF -> ContextCompat.getColor(context, R.color.tatzelwurm_green)
        IGraphData.DataModel.ECMWF -> ContextCompat.getColor(context, R.color.tatzelwurm_green)
    }


    override fun toDataSet(context: Context, world: World): DataSet<*> {
        // atZoneSameInstant keeps the same instant, so the zone from world leaves the epoch-second
        // x value unchanged. The original OffsetDateTime is stored as each entry's data object for
        // later lookup.
        val dataPoints = data.map { Entry(it.key.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), it.value.value(), it.key) }
        val lineDataSetLabel = when(origin) {
            IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
            IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
            IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
        }
        // Value labels and point circles are switched off, so only the line is drawn. Its colour
        // is taken from getColor, so each model's line keeps the same colour wherever that colour
        // is used.
        return LineDataSet(dataPoints, lineDataSetLabel).apply {
            setDrawValues(false)
            lineWidth = 2.0F
            when (origin) {
                // For ALADIN the stroke is 5 on and 5 off with phase 0; the other two models draw
                // a solid line.
                IGraphData.DataModel.ALADIN -> enableDashedLine(5.0f, 5.0f, 0.0f)
                IGraphData.DataModel.ALAEF -> disableDashedLine()
                IGraphData.DataModel.ECMWF -> disableDashedLine()
            }

            setDrawCircles(false)
            color = getColor(context)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the count first, then each time as a Serializable followed by its SingleYValue, then
     * the enum name. Creator reads back in this exact sequence, so reordering either side corrupts
     * the read.
     */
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
        val CREATOR: Parcelable.Creator<MediumCloudinessData> = Creator()

        /**
         * Each row uses index 0 for epoch seconds and index 1 for the value. A null time falls
         * back to the 1970 epoch and a null value to 0, and toLong drops fractional seconds.
         * Example: [1700000000.9, 12.0] becomes second 1700000000 with the value 12f, at the
         * device's default offset. If two rows fall on the same second, toMap keeps the later one.
         * A null response gives an empty ALADIN series, not null.
         */
        fun fromAladinResponse(response: AladinGraphResponse?): MediumCloudinessData =
                if (response != null) {
                    val hapHreSeries = response.mediumCloudCover.data
                    val entries = hapHreSeries.map {
                        it[0].let { r ->
                            val epochSeconds = r ?: 0.0
                            val time = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds.toLong()), ZoneId.systemDefault())
                            val yValue = it[1].let { s -> SingleYValue((s ?: 0.0).toFloat()) }
                            Pair(time, yValue)
                        }
                    }.toMap()
                    MediumCloudinessData(entries, IGraphData.DataModel.ALADIN)
                } else {
                    MediumCloudinessData(mapOf(), IGraphData.DataModel.ALADIN)
                }

        /**
         * Unlike the ALADIN factory, the value is read from index 3, so every row needs at least
         * four elements. Example: [1700000000.0, a, b, 30.0] maps to 30f.
         */
        fun fromAlaefResponse(response: AlaefGraphResponse?): MediumCloudinessData =
                if (response != null) {
                    val hapHreSeries = response.mediumCloudCover.data
                    val entries = hapHreSeries.map {
                        it[0].let { r ->
                            val epochSeconds = r ?: 0.0
                            val time = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds.toLong()), ZoneId.systemDefault())
                            val yValue = it[3].let { s -> SingleYValue((s ?: 0.0).toFloat()) }
                            Pair(time, yValue)
                        }
                    }.toMap()
                    MediumCloudinessData(entries, IGraphData.DataModel.ALAEF)
                } else {
                    MediumCloudinessData(mapOf(), IGraphData.DataModel.ALAEF)
                }


        /**
         * Uses the same index 0 and index 3 layout as the ALAEF factory; only the origin tag on
         * the result differs.
         */
        fun fromEcmwfResponse(response: EcmwfGraphResponse?): MediumCloudinessData =
                if (response != null) {
                    val hapHreSeries = response.mediumCloudCover.data
                    val entries = hapHreSeries.map {
                        it[0].let { r ->
                            val epochSeconds = r ?: 0.0
                            val time = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds.toLong()), ZoneId.systemDefault())
                            val yValue = it[3].let { s -> SingleYValue((s ?: 0.0).toFloat()) }
                            Pair(time, yValue)
                        }
                    }.toMap()
                    MediumCloudinessData(entries, IGraphData.DataModel.ECMWF)
                } else {
                    MediumCloudinessData(mapOf(), IGraphData.DataModel.ECMWF)
                }

    }

    class Creator : Parcelable.Creator<MediumCloudinessData> {
        override fun createFromParcel(parcel: Parcel): MediumCloudinessData {
            val mapSize = parcel.readInt()
            // Sizing the map to mapSize avoids rehashing while it fills. Insertion order matches
            // the order in which writeToParcel walked data.
            val map = LinkedHashMap<OffsetDateTime, SingleYValue>(mapSize)
            for (i in 0 until mapSize) {
                map[parcel.readSerializable() as OffsetDateTime] = SingleYValue.CREATOR.createFromParcel(parcel)
            }
            // The model name is read only after every entry. A missing name fails at !!, and a
            // name with no matching constant makes valueOf throw IllegalArgumentException.
            return MediumCloudinessData(map, IGraphData.DataModel.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<MediumCloudinessData?> = arrayOfNulls(size)
    }
}

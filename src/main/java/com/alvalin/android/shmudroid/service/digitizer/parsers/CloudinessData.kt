/*
 * Holds a time series of total cloud cover percentages from one forecast model and turns it into a
 * chart line. The companion factories build it from model API responses, keyed by timestamp.
 * toDataSet then turns each point into an entry whose x is in epoch seconds, on an axis fixed from
 * 0 to 100 and styled by model. writeToParcel and Creator must handle the same fields in the same
 * order: the count, then each timestamp and value, then the model name.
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
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

data class CloudinessData(override val data: Map<OffsetDateTime, SingleYValue>, override val origin: IGraphData.DataModel) :
    Parcelable, IGraphData<OffsetDateTime> {

    override val unitTextRes: Int
        get() = R.string.chart_unit_percentage

    override fun axisMin(): Float = 0f

    override fun axisMax(): Float = 100f

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many timestamp/value pairs follow.
        // The model name is written last and must be read last.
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

    class Creator : Parcelable.Creator<CloudinessData> {
        override fun createFromParcel(parcel: Parcel): CloudinessData {
            val size = parcel.readInt()
            val data = mutableMapOf<OffsetDateTime, SingleYValue>()
            for (i in 0 until size) {
                data[parcel.readSerializable() as OffsetDateTime] =
                    SingleYValue.CREATOR.createFromParcel(parcel)
            }
            // Reads the model name that writeToParcel wrote last; a name that is not in DataModel
            // makes valueOf throw.
            val source = DataModel.valueOf(parcel.readString()!!)
            return CloudinessData(data, source)
        }

        override fun newArray(size: Int): Array<CloudinessData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudinessData> = Creator()

        /**
         * Each row of the cloud cover data is read as a timestamp in epoch seconds at index 0 and
         * the cover at index 1. A null field becomes 0, so a row with no timestamp lands at the
         * epoch start. Rows with equal timestamps collapse, with the later one winning, and a null
         * response or data list yields an empty series.
         */
        fun fromAladinResponse(response: AladinGraphResponse?): CloudinessData {
            return CloudinessData(
                response?.totalCloudCover?.data
                    ?.associate {

                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        ) to SingleYValue((it.component2() ?: 0.0).toFloat())
                    } ?: emptyMap(), IGraphData.DataModel.ALADIN
            )
        }

        /**
         * Same conversion as the ALADIN factory, but the value is taken from index 3 of each row:
         * a row [1700000000, a, b, 42] gives 42 at that instant.
         */
        fun fromAlaefResponse(response: AlaefGraphResponse?): CloudinessData {
            return CloudinessData(
                response?.totalCloudCover?.data?.associate {
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
                        ZoneId.systemDefault()
                    ) to SingleYValue((it[3] ?: 0.0).toFloat())
                } ?: emptyMap(), IGraphData.DataModel.ALAEF)
        }

        /**
         * Like the ALAEF factory, this reads index 3 as the value and tags the series as ECMWF.
         */
        fun fromEcmwfResponse(response: EcmwfGraphResponse?): CloudinessData {
            return CloudinessData(response?.totalCloudCover?.data?.associate {
                OffsetDateTime.ofInstant(
                    Instant.ofEpochSecond((it[0] ?: 0.0).toLong()),
                    ZoneId.systemDefault()
                ) to SingleYValue((it[3] ?: 0.0).toFloat())
            } ?: emptyMap(), IGraphData.DataModel.ECMWF)

        }
    }


    override fun getColor(context: Context): Int {
        // ALAEF and ECMWF share one colour, so on a shared chart they differ only in their labels.
        when(origin) {
            IGraphData.DataModel.ALADIN -> return ContextCompat.getColor(context, R.color.actinic_light)
            IGraphData.DataModel.ALAEF -> return ContextCompat.getColor(context, R.color.green_sulphur)
            IGraphData.DataModel.ECMWF -> return ContextCompat.getColor(context, R.color.green_sulphur)
        }
    }

    override fun toDataSet(context: Context, world: World): DataSet<*> {

        val dataEntries: List<Entry> = data
            .entries.mapIndexed { _, tsItem ->
                val actualTime = tsItem.key.atZoneSameInstant(world.zoneId())
                Entry(
                    actualTime.toEpochSecond()
                        .toFloat(),
                    tsItem.value.value(),
                    tsItem.key
                )
            }
        val set = LineDataSet(
            dataEntries,
            when (origin) {
                DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_label)
                DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_label)
                DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
            }
        )
        set.setDrawValues(false)
        set.lineWidth = 2f
        // ALADIN gets a dashed line, 5 units on and 5 off, and every other model is set to a solid
        // line.
        when (origin) {
            DataModel.ALADIN -> set.enableDashedLine(5f, 5f, 0f)
            else -> set.disableDashedLine()
        }
        set.setDrawCircles(false)
        set.color = getColor(context)

        return set
    }
}

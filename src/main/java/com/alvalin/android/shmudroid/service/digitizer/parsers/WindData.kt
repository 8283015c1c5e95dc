/*
 * Turns wind speed at 10 m from three forecast-model graph responses into a parcelable map from
 * time to a single value, and then into a chart line data set. Companion factories build the map
 * from each response's rows, keyed by epoch seconds converted to system-zone date times. toDataSet
 * turns each key back into epoch seconds for the x value and styles the line by model. axisMin and
 * axisMax bound the y axis from zero up to the largest value.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.os.Parcelable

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
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue

import kotlinx.parcelize.Parcelize

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

@Parcelize
data class WindData(
    override val data: Map<OffsetDateTime, SingleYValue>,
    override val origin: IGraphData.DataModel
) : Parcelable, IGraphData<OffsetDateTime> {
    override val unitTextRes: Int
        get() = R.string.chart_unit_meters_per_second

    companion object {
        /**
         * A null response still yields a WindData with its origin set, so the label and color
         * lookups work on an empty series.
         */
        fun fromAladinResponse(aladin: AladinGraphResponse?): WindData {
            aladin ?: return WindData(emptyMap(), IGraphData.DataModel.ALADIN)
            // associate keeps the last row for a repeated timestamp, and a null time or value
            // becomes 0.0. For example, the row [3600.0, 4.2] maps 01:00 UTC on the epoch day,
            // shown in the system zone, to 4.2.
            val windData = aladin.windSpeedAt10m.data.associate {
                OffsetDateTime.ofInstant(Instant.ofEpochSecond((it[0] ?: 0.0).toLong()), ZoneId.systemDefault()) to SingleYValue((it[1] ?: 0.0).toFloat())
            }
            return WindData(windData, IGraphData.DataModel.ALADIN)
        }

        fun fromAlaefResponse(alaef: AlaefGraphResponse?): WindData {
            alaef ?: return WindData(emptyMap(), IGraphData.DataModel.ALAEF)
            val windData = alaef.windSpeedAt10m.data.associate {
                // ALADIN reads the value from index 1, but ALAEF and ECMWF read it from index 3 of
                // each row.
                OffsetDateTime.ofInstant(Instant.ofEpochSecond((it[0] ?: 0.0).toLong()), ZoneId.systemDefault()) to SingleYValue((it[3] ?: 0.0).toFloat())
            }
            return WindData(windData, IGraphData.DataModel.ALAEF)
        }

        fun fromEcmwfResponse(ecmwf: EcmwfGraphResponse?): WindData {
            ecmwf ?: return WindData(emptyMap(), IGraphData.DataModel.ECMWF)
            val windData = ecmwf.windSpeedAt10m.data.associate {
                OffsetDateTime.ofInstant(Instant.ofEpochSecond((it[0] ?: 0.0).toLong()), ZoneId.systemDefault()) to SingleYValue((it[3] ?: 0.0).toFloat())
            }
            return WindData(windData, IGraphData.DataModel.ECMWF)
        }
    }

    override fun originLabel(context: Context): String = when(origin) {
        IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_wind_label)
        IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_wind_label)
        IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
    }

    override fun toDataSet(context: Context, world: World): DataSet<*> {
        // Entries follow the map's iteration order, and each one carries its original date time as
        // entry data.
        val entries = data.map { (dt, v) ->
            BarEntry(
                dt.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(),
                v.value(),
                dt
            )
        }
        val label = when(origin) {
            IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_wind_label)
            IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_wind_label)
            IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
        }
        return LineDataSet(entries, label)
            .apply {
                setDrawValues(false)
                // Only ALADIN is drawn dashed, 5 px on and 5 px off; the other models get a solid
                // line.
                when(origin) {
                    IGraphData.DataModel.ALADIN -> enableDashedLine(5f, 5f, 0f)
                    else -> disableDashedLine()
                }
                lineWidth = 2f
                setDrawCircles(false)
                color = getColor(context)
            }
    }

    /**
     * An empty map, which is what every null response produces, gives zero, the same as
     * axisMin.
     */
    override fun axisMax(): Float = data.maxOfOrNull { (_, singleYValue) -> singleYValue.value() } ?: 0f

    /**
     * The y axis always starts at zero, whatever the data holds.
     */
    override fun axisMin(): Float = 0f

    override fun getColor(context: Context): Int {
        // ALADIN gets its own color, while ALAEF and ECMWF share one and differ only by label.
        val id = when(origin) {
            IGraphData.DataModel.ALADIN -> R.color.actinic_light
            else -> R.color.mater_round_yellow
        }
        return ContextCompat.getColor(context, id)
    }
}

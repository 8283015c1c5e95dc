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

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

import kotlinx.parcelize.Parcelize

@Parcelize
data class GustData(
    override val data: Map<OffsetDateTime, SingleYValue>,
    override val origin: IGraphData.DataModel
) : IGraphData<OffsetDateTime>, Parcelable {
    companion object {
        fun fromAladinResponse(response: AladinGraphResponse?): GustData {
            if (response == null) {
                return GustData(
                    emptyMap(),
                    IGraphData.DataModel.ALADIN
                )
            }
            val dataset =
                response.windGustAt10m.data
                .associate { point ->
                    val time =
                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((point[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        )
                    val value = (point[1] ?: 0.0).toFloat()

                    time to SingleYValue(value)
            }
            return GustData(
                dataset,
                IGraphData.DataModel.ALADIN
            )
        }

        fun fromAlaefResponse(response: AlaefGraphResponse?): GustData {
            if (response == null) {
                return GustData(
                    emptyMap(),
                    IGraphData.DataModel.ALAEF
                )
            }
            val dataset =
                response.windGustAt10m.data
                .associate { point ->
                    val time =
                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((point[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        )
                    val value = (point[3] ?: 0.0).toFloat()

                    time to SingleYValue(value)
            }
            return GustData(
                dataset,
                IGraphData.DataModel.ALAEF
            )
        }

        fun fromEcmwfResponse(response: EcmwfGraphResponse?): GustData {
            if (response == null) {
                return GustData(
                    emptyMap(),
                    IGraphData.DataModel.ECMWF
                )
            }
            val dataset =
                response.windGustAt10m.data
                .associate { point ->
                    val time =
                        OffsetDateTime.ofInstant(
                            Instant.ofEpochSecond((point[0] ?: 0.0).toLong()),
                            ZoneId.systemDefault()
                        )
                    val value = (point[3] ?: 0.0).toFloat()

                    time to SingleYValue(value)
            }
            return GustData(
                dataset,
                IGraphData.DataModel.ECMWF
            )
        }
    }

    override val unitTextRes = R.string.chart_unit_meters_per_second

    override fun getColor(context: Context): Int {
        val id = when (origin) {
            IGraphData.DataModel.ALADIN -> R.color.actinic_light
            IGraphData.DataModel.ALAEF -> R.color.tatzelwurm_green
            IGraphData.DataModel.ECMWF -> R.color.tatzelwurm_green
        }
        return ContextCompat.getColor(context, id)
    }
    override fun originLabel(context: Context): String {
        return when (origin) {
            IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_gust_label)
            IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_gust_label)
            IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
        }
    }


    override fun toDataSet(context: Context, world: World): DataSet<*> {
        val entries = data.map { (pointTime, pointValue) ->
            val instant = pointTime.atZoneSameInstant(world.zoneId())
            BarEntry(instant.toEpochSecond().toFloat(), pointValue.value(), pointTime)
        }
        val dataSet = LineDataSet(entries, when (origin) {
            IGraphData.DataModel.ALADIN -> context.getString(R.string.item_epsgram_aladin_wind_label)
            IGraphData.DataModel.ALAEF -> context.getString(R.string.item_epsgram_alaef_wind_label)
            IGraphData.DataModel.ECMWF -> context.getString(R.string.item_epsgram_ecmwf_label)
        })

        dataSet.setDrawValues(false)
        dataSet.lineWidth = 2f
        if (origin == IGraphData.DataModel.ALADIN) {
            dataSet.enableDashedLine(5f, 5f, 0f)
        } else {
            dataSet.disableDashedLine()
        }
        dataSet.setDrawCircles(false)
        dataSet.color = getColor(context)

        return dataSet
    }

    override fun axisMin(): Float {
        return 0f
    }

    override fun axisMax(): Float {
        return (data.maxOfOrNull { (_, value) -> value.value() } ?: 0f) + 2f
    }
}

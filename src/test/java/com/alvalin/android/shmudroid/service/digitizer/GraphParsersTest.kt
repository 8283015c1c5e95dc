package com.alvalin.android.shmudroid.service.digitizer

import com.alvalin.android.shmudroid.api.model.AladinGraphResponse
import com.alvalin.android.shmudroid.api.model.AlaefGraphResponse
import com.alvalin.android.shmudroid.api.model.EcmwfGraphResponse
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.service.digitizer.interfaces.SingleYValue
import com.alvalin.android.shmudroid.service.digitizer.interfaces.WindDirectionValue
import com.alvalin.android.shmudroid.service.digitizer.parsers.CloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.GustData
import com.alvalin.android.shmudroid.service.digitizer.parsers.HighCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.LowCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.MediumCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PressureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.SnowData
import com.alvalin.android.shmudroid.service.digitizer.parsers.TemperatureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

class GraphParsersTest {

    /**
     * The instant every generated row carries; charts are read back at this key.
     */
    private val at = OffsetDateTime.ofInstant(Instant.ofEpochSecond(3600), ZoneId.systemDefault())

    /** Series k holds one row at 3600 s whose column c is 10k + c, so a value tells series and column apart. */
    private val series = listOf("Air_temperature_at_2m", "Total_cloud_cover", "High_cloud_cover", "Medium_cloud_cover",
        "Low_cloud_cover", "Total_precipitation", "Snowfall", "Mean_sea_level_pressure", "Wind_speed_at_10m", "Wind_gust_at_10m")

    /**
     * By default every series is generated; a test passes its own rows to replace them all. For
     * High_cloud_cover (k = 2) the row is [3600,21,22,23,24,25].
     */
    private inline fun <reified T> graphs(rows: String = series.withIndex().joinToString(",") { (k, name) ->
        "\"$name\":{\"data\":[[3600,${k * 10 + 1},${k * 10 + 2},${k * 10 + 3},${k * 10 + 4},${k * 10 + 5}]]}"
    }): T = Gson().fromJson("{$rows}", T::class.java)

    @Test
    fun eachChartReadsItsOwnSeriesAladinsValueAndTheEnsembleMedian() {
        val aladin = graphs<AladinGraphResponse>()
        val alaef = graphs<AlaefGraphResponse>()
        val ecmwf = graphs<EcmwfGraphResponse>()
        val charts = listOf(
            listOf(TemperatureData.fromAladinResponse(aladin), TemperatureData.fromAlaefResponse(alaef), TemperatureData.fromEcmwfResponse(ecmwf)),
            listOf(CloudinessData.fromAladinResponse(aladin), CloudinessData.fromAlaefResponse(alaef), CloudinessData.fromEcmwfResponse(ecmwf)),
            listOf(HighCloudinessData.fromAladinResponse(aladin), HighCloudinessData.fromAlaefResponse(alaef), HighCloudinessData.fromEcmwfResponse(ecmwf)),
            listOf(MediumCloudinessData.fromAladinResponse(aladin), MediumCloudinessData.fromAlaefResponse(alaef), MediumCloudinessData.fromEcmwfResponse(ecmwf)),
            listOf(LowCloudinessData.fromAladinResponse(aladin), LowCloudinessData.fromAlaefResponse(alaef), LowCloudinessData.fromEcmwfResponse(ecmwf)),
            listOf(PrecipitationData.fromAladinResponse(aladin), PrecipitationData.fromAlaefResponse(alaef), PrecipitationData.fromEcmwfResponse(ecmwf)),
            listOf(SnowData.fromAladinResponse(aladin), SnowData.fromAlaefResponse(alaef), SnowData.fromEcmwfResponse(ecmwf)),
            listOf(PressureData.fromAladinResponse(aladin), PressureData.fromAlaefResponse(alaef), PressureData.fromEcmwfResponse(ecmwf)),
            listOf(WindData.fromAladinResponse(aladin), WindData.fromAlaefResponse(alaef), WindData.fromEcmwfResponse(ecmwf)),
            listOf(GustData.fromAladinResponse(aladin), GustData.fromAlaefResponse(alaef), GustData.fromEcmwfResponse(ecmwf)),
        )
        charts.forEachIndexed { k, models ->
            assertEquals(series[k], listOf(k * 10 + 1f, k * 10 + 3f, k * 10 + 3f), models.map { (it.data.getValue(at) as SingleYValue).value })
            // Each chart is tagged with the model it came from.
            assertEquals(series[k], listOf(DataModel.ALADIN, DataModel.ALAEF, DataModel.ECMWF), models.map { it.origin })
        }
    }

    @Test
    fun windDirectionFallsIntoCompassSectorsOrEnsembleShares() {
        // Each Aladin direction becomes a 100 in one sector, with the degrees truncated to an Int:
        // 22.5 already counts as NE (shown as 22), 337.4 stays NW and 350 is N.
        val aladin = WindDirectionData.fromAladinResponse(graphs(
            "\"Wind_direction_at_10m\":{\"data\":[[0,350],[3600,22.5],[7200,200],[10800,337.4]]}"))
        assertEquals(listOf("N350", "NE22", "S200", "NW337"), aladin.data.values.map { v ->
            listOf("N" to v.N, "NE" to v.NE, "E" to v.E, "SE" to v.SE, "S" to v.S, "SW" to v.SW, "W" to v.W, "NW" to v.NW)
                .single { it.second == 100 }.first + v.degrees
        })

        // An ensemble row gives member counts per sector, here 12 in S and 5 in SW.
        val row = "\"Wind_direction_at_10m\":{\"data\":[[3600,0,0,0,0,12,5,0,0]]}"
        // A-LAEF turns the counts into truncated percentages of their 17-member sum: 12/17 = 70.6
        // gives 70, 5/17 = 29.4 gives 29.
        assertEquals(WindDirectionValue(0, 0, 0, 0, 70, 29, 0, 0, 0),
            WindDirectionData.fromAlaefResponse(graphs(row)).data.getValue(at))
        // ECMWF keeps the counts as they are.
        assertEquals(WindDirectionValue(0, 0, 0, 0, 12, 5, 0, 0, 0),
            WindDirectionData.fromEcmwfResponse(graphs(row)).data.getValue(at))
    }

    @Test
    fun axesLeaveRoomAroundTheValues() {
        // The values are placed one hour apart, starting at at.
        fun values(vararg v: Float) = v.withIndex().associate { (i, x) -> at.plusHours(i.toLong()) to SingleYValue(x) }

        val narrow = PressureData(values(1005f, 1015f), DataModel.ALADIN)
        val wide = PressureData(values(990f, 1020f), DataModel.ALADIN)
        // The 10-wide pressure range gets 10 of room on each side, the 30-wide one only 5.
        assertEquals(listOf(995f, 1025f, 985f, 1025f), listOf(narrow.axisMin(), narrow.axisMax(), wide.axisMin(), wide.axisMax()))
        // Temperature gets 4 below and 4 above: -2.5 to 18 becomes -6.5 to 22.
        assertEquals(listOf(-6.5f, 22f), TemperatureData(values(-2.5f, 18f), DataModel.ALAEF).let { listOf(it.axisMin(), it.axisMax()) })
        // A small maximum is raised to 5, a larger one gets 2 on top: 1.2 gives 5, 7 gives 9.
        assertEquals(listOf(5f, 9f), listOf(values(1.2f), values(7f)).map { PrecipitationData(it, DataModel.ECMWF).axisMax() })
        assertEquals(listOf(5f, 9f), listOf(values(1.2f), values(7f)).map { SnowData(it, DataModel.ECMWF).axisMax() })
        // Gusts get 2 above their maximum: 10 gives 12.
        assertEquals(12f, GustData(values(4f, 10f), DataModel.ALADIN).axisMax())

        // a model that did not answer has no values, and its chart still gets bounds
        val none = values()
        assertEquals(listOf(-10f, 10f, 5f, 5f, 2f, 0f), listOf(PressureData(none, DataModel.ALADIN).axisMin(),
            PressureData(none, DataModel.ALADIN).axisMax(), PrecipitationData(none, DataModel.ECMWF).axisMax(),
            SnowData(none, DataModel.ECMWF).axisMax(), GustData(none, DataModel.ALADIN).axisMax(), WindData(none, DataModel.ALADIN).axisMax()))
    }
}

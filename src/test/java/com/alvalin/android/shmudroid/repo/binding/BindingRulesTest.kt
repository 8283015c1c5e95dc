package com.alvalin.android.shmudroid.repo.binding

import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.model.ALaefResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather.GraphicWeatherEntry
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant
import java.time.ZoneId
import java.util.TimeZone

class BindingRulesTest {

    @Test
    fun alaefKeepsKnownProductsWithFilesFromTheirLatestRun() {
        // Of three products only PRB_PREC is expected back: EPS_TEMP's only run has no files and
        // T2M is dropped too, and of PRB_PREC's two runs only the later one's files are kept.
        val response = Gson().fromJson("""{"products":[
            {"name":"PRB_PREC","data":[{"runtime":1709596800,"files":[{"step":0,"url":"/a.png"}]},{"runtime":1709640000,"files":[{"step":6,"url":"/b.png"}]}]},
            {"name":"EPS_TEMP","data":[{"runtime":1709640000,"files":[]}]},
            {"name":"T2M","data":[{"runtime":1709640000,"files":[{"step":0,"url":"/c.png"}]}]}]}""", ALaefResponse::class.java)
        val zone = TimeZone.getDefault()
        // The default zone is swapped and always restored in finally, so later tests in the same
        // JVM see the zone they started with.
        val product = try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            ALaef.fromResponse(response).products.single()
        } finally {
            TimeZone.setDefault(zone)
        }
        // The file's relative url comes back prefixed with Const.baseUrl.
        assertEquals(listOf(Product.Data.File(6, "${Const.baseUrl}/b.png")), product.data.files)
        // Under UTC the runtime instant equals the raw epoch second; the Bratislava case below
        // shows the default zone shifting it.
        assertEquals(Instant.ofEpochSecond(1709640000), product.data.runtime.toInstant())
        assertEquals(ALaef.StatsType.PRB_PREC_AVG, product.statsType)

        // a run in winter time is shown with the winter offset, 12:00 UTC as 13:00 in Bratislava
        val winter = try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Bratislava"))
            ALaef.fromResponse(response).products.single()
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals(Instant.ofEpochSecond(1709640000 + 3600), winter.data.runtime.toInstant())
    }

    @Test
    fun historyChartSpansWholeLocalDaysAndSkipsTypesWithGaps() {
        // Only time and pressure vary; the other fields are fixed, so only pressure can have a
        // gap.
        fun entry(utc: String, pressure: Float?) =
            GraphicWeatherEntry(Instant.parse(utc), 5f, null, 2f, 3f, null, null, 80f, pressure, 0f)
        // The samples are out of order, and the 23:00Z one lacks pressure, which is the gap that
        // should rule the pressure chart out.
        val weather = GraphicCurrentWeather("Sliač", listOf(
            entry("2024-03-05T13:00:00Z", 1010f), entry("2024-03-04T21:00:00Z", 1012f), entry("2024-03-04T23:00:00Z", null)), null)
        val bratislava = World(zoneId = { ZoneId.of("Europe/Bratislava") })

        // from the first local midnight sample to the midnight after the last sample
        assertEquals(Instant.parse("2024-03-04T23:00:00Z").epochSecond.toFloat(), weather.xAxisMin(bratislava))
        assertEquals(Instant.parse("2024-03-05T23:00:00Z").epochSecond.toFloat(), weather.xAxisMax(bratislava))
        // Temperature has a value in every sample, pressure has one null.
        assertEquals(listOf(true, false), listOf(GraphicWeatherChartType.Temperature, GraphicWeatherChartType.Pressure).map(weather::hasHistoryForChartType))
    }
}

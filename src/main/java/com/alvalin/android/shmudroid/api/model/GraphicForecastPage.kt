/*
 * Turns a scraped forecast page into one record per forecast day. Jspoon fills the header day
 * cells, the body rows as a RawForecast, the location options and the last row's creation stamps.
 * Lazy properties then parse those strings into dates, temperature pairs and weather codes. The
 * list property joins them by column position, so its length is that of the shortest input.
 */
package com.alvalin.android.shmudroid.api.model

import com.alvalin.android.shmudroid.api.Const

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import pl.droidsonroids.jspoon.annotation.Selector

class GraphicForecastPage {
    @Selector("#maincontent table thead tr:first-child td:not(:first-child)")
    lateinit var days: List<String>

    @Selector("#maincontent table tbody tr:not(:last-child)")
    lateinit var forecast: RawForecast

    @Selector("select[name='mesto'] option:not(:first-child)")
    lateinit var rawLocations: List<String>

    @Selector("#maincontent table tbody tr:last-child td:not(:first-child)")
    lateinit var rawCreated: List<String>

    val forecastDays: List<Date> by lazy {
        // Keeps only header cells containing a day.month.year date; any cell without one is
        // dropped, which shifts later days against the other columns.
        days.mapNotNull { Regex("(\\d+\\.\\d+\\.\\d+)").find(it)?.groupValues?.lastOrNull() }
                .map { dayFormat.parse(it) }
    }

    val locations: List<ModelLocation> by lazy {
        rawLocations.map { GraphicForecastLocation(it) }
    }

    val created: List<Date> by lazy {
        // A creation cell counts only if it has a date followed by hours:minutes.
        rawCreated.mapNotNull { Regex("(\\d+\\.\\d+\\.\\d+ \\d+:\\d+)").find(it)?.groupValues?.lastOrNull() }
                .map { createdDateFormat.parse(it) }
    }

    val list: List<GraphicForecast> by lazy {
        // A null temperature, code or text list becomes empty, and zipping with it makes the whole
        // list empty.
        forecastDays.zip(forecast.temperatures ?: listOf())
                .zip(forecast.numWeathers ?: listOf())
                .zip(forecast.weatherTexts ?: listOf())
                .zip(created) { (dayTempsWeather, textWeather), created ->
                    val (dayTemps, numWeather) = dayTempsWeather
                    val (day, temps) = dayTemps
                    // The first number of the cell is the day temperature and the second is the
                    // night temperature.
                    GraphicForecast(day, temps.first, temps.second, numWeather, textWeather, created)
                }
    }

    data class GraphicForecastLocation(override val id: String?) : ModelLocation

    data class GraphicForecast(
            val day: Date,
            val dayTemperature: Float?,
            val nightTemperature: Float?,
            val numWeather: Int?,
            val textWeather: String?,
            val created: Date?
    )

    class RawForecast {
        /**
         * Only the even-numbered cells in each row are read as temperature text.
         */
        @Selector("td:nth-child(2n)")
        var dayNightTemps: List<String>? = null

        @Selector(value = "td img", attr = "src")
        var weatherImages: List<String>? = null

        @Selector(value = "td img", attr = "alt")
        var weatherTexts: List<String>? = null

        val temperatures: List<Pair<Float?, Float?>>? by lazy {
            // Each cell's first number becomes the first element of the pair and the second
            // number the second, so "5 / -2" yields (5.0, -2.0); a cell without two numbers yields
            // (null, null).
            dayNightTemps?.map { Regex("(-?\\d+).+?(-?\\d+)").find(it)?.destructured?.let { (day, night) -> day.toFloatOrNull() to night.toFloatOrNull() } ?: (null to null) }
        }

        // The weather code is the numeric file name of the weather image
        val numWeathers: List<Int?>? by lazy {
            // A src ending in "/12.png" yields 12; a non-numeric file name yields null.
            weatherImages?.map { it.split("/").lastOrNull()?.split(".")?.firstOrNull()?.toIntOrNull() }
        }
    }

    companion object {
        /**
         * The single-letter pattern fields accept both unpadded and zero-padded numbers, and
         * parsing uses Const.TIMEZONE_SK.
         */
        private val dayFormat: DateFormat = SimpleDateFormat("d.M.y").apply { timeZone = Const.TIMEZONE_SK }
        private val createdDateFormat: DateFormat = SimpleDateFormat("d.M.y H:m").apply { timeZone = Const.TIMEZONE_SK }
    }

}

/*
 * Scrapes a current-weather HTML page with jspoon: each table row becomes a station record and a
 * heading supplies the observation time. Derived values (id, numeric readings, date) are lazy, so
 * they are computed once on first read and cached. They must be read only after jspoon has filled
 * the fields, or a null result is kept.
 */
package com.alvalin.android.shmudroid.api.model

import com.alvalin.android.shmudroid.api.Const
import pl.droidsonroids.jspoon.annotation.Selector
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class CurrentWeatherPage {

    open class CurrentWeatherLocation : ModelLocation {

        /**
         * The first cell of the row holds the station.
         */
        @Selector(index = 0, value = "td")
        var station: String? = null

        /**
         * Takes the href of the row's first link.
         */
        @Selector(attr = "href", value = "a")
        var url: String? = null

        override val id by lazy {
            // Takes the digits after "ii=" in the link, so "...?ii=11816" gives "11816". It is
            // null if there is no link or no match.
            url?.let { "ii=(\\d+)".toRegex().find(it)?.groupValues?.lastOrNull() }
        }
    }

    /**
     * Subclassing reuses the station, link and id from cell 0 and the link. The weather values
     * come from cells 1 to 6.
     */
    class CurrentWeather : CurrentWeatherLocation() {

        @Selector(index = 1, value = "td")
        var temperature: String? = null

        @Selector(index = 2, value = "td")
        var windDirection: String? = null

        @Selector(index = 3, value = "td")
        var windSpeed: String? = null

        @Selector(index = 4, value = "td")
        var windGust: String? = null

        @Selector(index = 5, value = "td")
        var cloudiness: String? = null

        @Selector(index = 6, value = "td")
        var weather: String? = null

        /**
         * Strips everything but digits, dots and minus, so "-3.5 °C" becomes -3.5. The result is
         * null if nothing parseable remains.
         */
        val temperatureCelsius by lazy { temperature?.replace("[^\\d.-]".toRegex(), "")?.toFloatOrNull() }

        /**
         * Minus is dropped here, so "4.2 m/s" gives 4.2.
         */
        val windSpeedMeterPerSecond by lazy { windSpeed?.replace("[^\\d.]".toRegex(), "")?.toFloatOrNull() }
    }

    /**
     * Each body row of the main table becomes one record. Reading it before jspoon sets it throws.
     */
    @Selector("#maincontent table tbody tr")
    lateinit var list: List<CurrentWeather>
    val locations: List<ModelLocation> by lazy { list }

    @Selector("#maincontent h3")
    lateinit var rawDate: String

    companion object {
        /**
         * One formatter in Slovak time serves every instance.
         */
        private val dateFormat: DateFormat = SimpleDateFormat("d.M.y - H:m").apply { timeZone = Const.TIMEZONE_SK }
    }

    /**
     * Picks the "d.M.y - H:m" fragment out of the heading. It is null if the heading lacks one.
     */
    val date: Date? by lazy {
        "(\\d+\\.\\d+\\.\\d+ - \\d+:\\d+)".toRegex().find(rawDate)?.groupValues?.lastOrNull()
                ?.let { dateFormat.parse(it) }
    }
}

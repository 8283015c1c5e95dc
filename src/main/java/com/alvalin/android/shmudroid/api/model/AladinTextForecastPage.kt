/*
 * Holds an HTML page that jspoon fills through the Selector annotations. The lazy properties then
 * turn the raw strings into UTC dates and location objects. Those fields must be populated before
 * any lazy property is read.
 */
package com.alvalin.android.shmudroid.api.model

import com.alvalin.android.shmudroid.api.Const
import pl.droidsonroids.jspoon.annotation.Selector
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Aladin text forecast page model
 */
class AladinTextForecastPage {
    companion object {
        /**
         * Both formats are pinned to UTC, so parsed dates do not depend on the device time zone.
         */
        private val dayFormat: DateFormat = SimpleDateFormat("d.M.y").apply {
            timeZone = Const.TIMEZONE_UTC
        }

        private val createdDateFormat: DateFormat = SimpleDateFormat("d.M.y H:m").apply {
            timeZone = Const.TIMEZONE_UTC
        }
    }

    /**
     * Wraps one raw option string as a location id.
     */
    data class AladinTextForecastLocation(override val id: String?) : ModelLocation

    /**
     * Each pre block is kept as one string.
     */
    @Selector("#maincontent pre")
    lateinit var list: List<String>

    @Selector("#maincontent h3")
    lateinit var days: List<String>

    /**
     * Takes option text, not the value attribute.
     */
    @Selector("select[name='mesto'] option")
    lateinit var rawLocations: List<String>

    @Selector("#maincontent p.small")
    lateinit var rawCreated: String

    // forecast days parsed from the day headings
    val forecastDays: List<Date> by lazy {
        // Headings without a d.M.y match are dropped, so this list can be shorter than days.
        days.mapNotNull {
            "(\\d+\\.\\d+\\.\\d+)".toRegex().find(it)?.groupValues?.lastOrNull()
        }.map {
            dayFormat.parse(it)
        }
    }

    val locations: List<ModelLocation> by lazy {
        rawLocations.map { AladinTextForecastLocation(it) }
    }

    /**
     * Null when the small paragraph contains no date-and-time match.
     */
    val created: Date? by lazy {
        "(\\d+\\.\\d+\\.\\d+ \\d+:\\d+)".toRegex().find(rawCreated)?.groupValues?.lastOrNull()?.let {
            createdDateFormat.parse(it)
        }
    }
}

/*
 * Converts weather warnings from two API response shapes into a MeteoWarnings value, which holds
 * an optional location name, a creation time and a list of MeteoWarning entries. The companion
 * from() overloads do the mapping. Each MeteoWarning computes its relative start, same-day check
 * and duration strings once at construction, using date formats shared through companion objects.
 * Strings that need resources are built on demand from a Context.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import androidx.annotation.DrawableRes
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.model.MeteoWarningPage
import com.alvalin.android.shmudroid.api.model.MeteoWarningResponse
import com.alvalin.android.shmudroid.api.model.MeteoWarningsOverviewPage
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.app.extensions.getRelativeTimeSpanStringWithTimezone
import com.alvalin.android.shmudroid.app.extensions.roundTo
import com.alvalin.android.shmudroid.app.extensions.toDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

data class MeteoWarnings(val locationName: String?, val created: Date?, val list: List<MeteoWarning>) : Forecast {

    companion object {
        /**
         * The creation date is shown in the current locale and timezone, while warning durations
         * are formatted in UTC.
         */
        val createdDateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.FULL, SimpleDateFormat.SHORT, current.locale()).apply {
            timeZone = current.timezone()
        }

        /**
         * The creation time comes from the overview page and the warnings come from the detail
         * page. Only the end of each duration passes through roundTo, because it is called on
         * warningTo before `to` builds the pair.
         */
        fun from(locationName: String?, overviewPage: MeteoWarningsOverviewPage, page: MeteoWarningPage)
                : MeteoWarnings {
            val created = overviewPage.created
            return MeteoWarnings(
                locationName,
                created,
                page.list.map {
                    MeteoWarning(
                        it.warning,
                        it.numLevel,
                        it.warningFrom to it.warningTo?.roundTo(TimeUnit.HOURS),
                        it.type,
                        locationName
                    )
                }
            )
        }

        /**
         * Each warning's from and to are resolved against created through toDate, and only the end
         * is rounded to hours. A null response.warnings yields an empty list, so isNotEmpty then
         * returns false.
         */
        fun from(location: MeteoLocation?, response: MeteoWarningResponse, created: Date): MeteoWarnings {
            return MeteoWarnings(
                location?.name,
                created,
                response.warnings?.map { meteoWarning ->
                    MeteoWarning(
                        meteoWarning.text,
                        meteoWarning.level,
                        (meteoWarning.from.toDate(created)
                         to meteoWarning.to.toDate(created).roundTo(TimeUnit.HOURS)),
                        meteoWarning.phenomenon?.desc,
                        location?.name,
                        meteoWarning.rain,
                        meteoWarning.wind,
                        meteoWarning.snow,
                        meteoWarning.viewDistance
                    ) }.orEmpty()
            )
        }
    }

    override fun isNotEmpty() = list.isNotEmpty()

    fun formattedCreated(context: Context) =
        created?.let {
            context.getString(R.string.meteo_warnings_created,
                createdDateFormat.format(it))
        }

    fun formattedLocation(context: Context) = locationName?.let {
        context.getString(R.string.meteo_warnings_location, locationName)
    }

    data class MeteoWarning(
        val warning: String?,
        val level: Int?,
        val duration: Pair<Date?, Date?>,
        val type: String?,
        val locationName: String?,
        val rain: String? = null,
        val wind: String? = null,
        val snow: String? = null,
        val viewDistance: String? = null
    ) {
        companion object {
            const val EMPTY_VALUE = "-"
            val textDateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.FULL, SimpleDateFormat.SHORT, current.locale()).apply {
                timeZone = current.timezone()
            }
            val fullDateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, current.locale()).apply {
                timeZone = Const.TIMEZONE_UTC
            }
            val shortDateFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, current.locale()).apply {
                timeZone = Const.TIMEZONE_UTC
            }
            /**
             * This format is used only to compare calendar days in UTC, so the pattern has no time
             * part.
             */
            private val checkSameDayDurationFormat = SimpleDateFormat("yyyyMMdd").apply {
                timeZone = Const.TIMEZONE_UTC
            }
        }

        /**
         * The id concatenates the fields and both epoch-millisecond times, and a null field adds
         * the text null. For example, a warning with no level and times 0 and 3600000 ends in
         * null03600000.
         */
        val id
            get() = "$warning$type$locationName$level${duration.first?.time}${duration.second?.time}"

        /**
         * This is computed once, against current.date() at construction time. A missing start
         * falls back to epoch 0.
         */
        val formattedStartIn = getRelativeTimeSpanStringWithTimezone(duration.first?.time ?: 0L, current.date().time, 1000, Const.TIMEZONE_UTC)
        @Suppress("EqualsBetweenInconsistentTypes")
        val isSameDayDuration =
            if (duration.first != null && duration.second != null)
                /**
                 * Equal yyyyMMdd strings mean both ends fall on one UTC day. For example, 08:00
                 * and 20:00 UTC on the same date give true, and 20:00 to 02:00 the next day gives
                 * false.
                 */
                checkSameDayDurationFormat.format(duration.first) == checkSameDayDurationFormat.format(duration.second)
            else
                null

        /**
         * This is null whenever either end is missing. Otherwise the end shows only a time for
         * same-day spans, and a date and time across days.
         */
        val formattedDuration: String? = isSameDayDuration?.let {
            if (it) {
                fullDateFormat.format(duration.first) + " - " + shortDateFormat.format(duration.second)
            } else {
                fullDateFormat.format(duration.first) + " - " + fullDateFormat.format(duration.second)
            }
        }
        val formattedDurationFrom: String? = duration.first?.let { textDateFormat.format(it) }
        val formattedDurationTo: String? = duration.second?.let { textDateFormat.format(it) }

        /**
         * A null level is shown as a dash.
         */
        fun formattedLevel(context: Context) = context.getString(R.string.meteo_warning_level, level ?: "-")

        fun formattedLocation(context: Context): String? {
            return locationName?.let {
                context.getString(R.string.meteo_warnings_location, locationName)
            }
        }

        /**
         * The type text is matched exactly to pick an icon. Any unmatched or null type falls back
         * to the winter icon, so the result is never null despite its nullable type.
         */
        @get:DrawableRes
        val imageDrawable: Int? get() = when {
            type == "Búrky" -> R.drawable.ic_stormy_weather
            type == "Dážď" -> R.drawable.ic_rain
            type == "Hmla" -> R.drawable.ic_haze
            type == "Poľadovica" -> R.drawable.ic_winter
            type == "Prízemný mráz" -> R.drawable.ic_frost
            type == "Sneženie" -> R.drawable.ic_snow
            type == "Nízke teploty" -> R.drawable.ic_temperature_low
            type == "Vysoké teploty" -> R.drawable.ic_temperature_high
            type == "Vietor" -> R.drawable.ic_wind
            type == "Vietor na horách" -> R.drawable.ic_wind
            type == "Snehové jazyky a záveje" -> R.drawable.ic_winter
            else -> R.drawable.ic_winter
        }
    }
}

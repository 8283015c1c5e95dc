/*
 * Turns graphic forecast data from two API shapes into a location name plus a list of daily items
 * ready for display. The companion `from` overloads build the items: one copies fields from a
 * GraphicForecastPage, and the other reads a GraphicForecastResponse and resolves its day and
 * created values against a supplied current date. Each item formats its own fields through date
 * formatters that all items share, built with the locale and time zone from `current`. Missing
 * values show as "-", and the weather icon is looked up by resource name only when asked for.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.alvalin.android.shmudroid.api.model.GraphicForecastPage
import com.alvalin.android.shmudroid.api.model.GraphicForecastResponse
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.app.extensions.noAccents
import com.alvalin.android.shmudroid.app.extensions.nullIfempty
import com.alvalin.android.shmudroid.app.extensions.toDate

import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

data class GraphicForecasts(val locationName: String?, val list: List<GraphicForecast>)
    : Forecast {

    /**
     * Only the list counts here, so a named location with no days is still empty.
     */
    override fun isNotEmpty(): Boolean = list.isNotEmpty()

    fun formattedLocation(): String = locationName ?: "-"

    data class GraphicForecast(
        val date: Date,
        val dayTemperature: Float?,
        val nightTemperature: Float?,
        val numWeather: Int?,
        val textWeather: String?,
        val created: Date?
    ) {

        /**
         * Computed once when the item is built, not on each read.
         */
        val formattedDate: String = df.format(date)

        fun formattedNightTemperature(): String {
            // Uses the locale's number format, so 12.5 shows as "12,5 °C" in a locale that uses a
            // decimal comma.
            return nightTemperature?.let {
                "${NumberFormat.getNumberInstance(current.locale()).format(it)} °C"
            } ?: "-"
        }

        fun formattedDayTemperature(): String {
            return dayTemperature?.let {
                "${NumberFormat.getNumberInstance(current.locale()).format(it)} °C"
            } ?: "-"
        }

        fun formattedWeather(): String {
            // Only the first character changes, so "cloudy" becomes "Cloudy"; a null text, or one
            // that nullIfempty turns to null, gives "-".
            return textWeather.nullIfempty?.capitalize() ?: "-"
        }

        fun formattedCreated(): String {
            // A null created shows as "-" rather than a date.
            return created?.let { createdDateFormat.format(it) } ?: EMPTY_VALUE
        }

        // Looks up a drawable named after the weather text, e.g. "graphic_forecast_<text>"
        fun getWeatherImage(context: Context): Drawable? {
            // With no weather text there is no resource name, so the lookup is skipped.
            val name = this.textWeather?.noAccents?.lowercase(Locale.ROOT) ?: return null
            val resId = context.resources.getIdentifier(
                "graphic_forecast_$name",
                "drawable",
                context.packageName
            )
            // getIdentifier returns 0 when no drawable has that name, so a weather text with no
            // matching image gives null.
            return if (resId > 0) ContextCompat.getDrawable(context, resId) else null
        }

        companion object {
            /**
             * Built once, when the companion is first used, so a later change to the locale or
             * time zone in `current` does not reach these formatters.
             */
            val df: DateFormat =
                DateFormat.getDateInstance(DateFormat.FULL, current.locale()).apply {
                    timeZone = current.timezone()
                }

            /**
             * Full date with short time, e.g. the date followed by hours and minutes.
             */
            val createdDateFormat: DateFormat =
                DateFormat.getDateTimeInstance(
                    DateFormat.FULL,
                    DateFormat.SHORT,
                    current.locale()
                ).apply {
                    timeZone = current.timezone()
                }

            /**
             * Same text as the "-" that the other formatters use for missing values.
             */
            const val EMPTY_VALUE = "-"
        }
    }

    companion object {

        /**
         * The page's `day` becomes `date`, and the list keeps the page's order.
         */
        fun from(locationName: String?, page: GraphicForecastPage) = GraphicForecasts(
            locationName = locationName,
            list = page.list.map {
                GraphicForecast(
                    date = it.day,
                    dayTemperature = it.dayTemperature,
                    nightTemperature = it.nightTemperature,
                    numWeather = it.numWeather,
                    textWeather = it.textWeather,
                    created = it.created
                )
            }
        )

        /**
         * A null forecasts list gives an empty result, not an error.
         */
        fun from(
            locationName: String?,
            response: GraphicForecastResponse,
            currentDate: Date
        ) = GraphicForecasts(
            locationName = locationName,
            list = response.forecasts?.map {
                GraphicForecast(
                    date = it.day.toDate(currentDate),
                    dayTemperature = it.maxTemp,
                    nightTemperature = it.minTemp,
                    numWeather = it.icon_id,
                    textWeather = it.weather,
                    created = it.created.toDate(currentDate)
                )
            } ?: emptyList()
        )
    }
}

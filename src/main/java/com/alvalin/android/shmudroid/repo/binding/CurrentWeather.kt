/*
 * Builds the display model for a current weather observation from either a scraped page entry or
 * an API response. Each formatter turns one nullable field into display text, with "-" standing in
 * for a missing value. Numbers are formatted with the app locale's NumberFormat on every call, and
 * the created stamp uses a shared full-date, short-time formatter in the app time zone.
 */
package com.alvalin.android.shmudroid.repo.binding

import com.alvalin.android.shmudroid.api.model.CurrentWeatherPage
import com.alvalin.android.shmudroid.api.model.CurrentWeatherResponse
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.app.extensions.nullIfempty
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date

data class CurrentWeather(
    val locationName: String?,
    val created: Date?,
    val temperature: Float?,
    val windDirection: String?,
    val windSpeed: Float?,
    val windGust: String?,
    val cloudiness: String?,
    val weather: String? = null,
) : Weather {

    /**
     * The decimal separator follows the app locale, so 21.5 renders as "21,5 °C" in Czech and
     * "21.5 °C" in English.
     */
    fun formattedTemperature(): String =
        temperature?.let { NumberFormat.getNumberInstance(current.locale()).format(it) + " °C" }
            ?: EMPTY_VALUE

    fun formattedWindSpeed(): String =
        windSpeed?.let { NumberFormat.getNumberInstance(current.locale()).format(it) + " m/s" }
            ?: EMPTY_VALUE

    /**
     * Blank and null values both render as EMPTY_VALUE, assuming nullIfempty maps empty text to
     * null.
     */
    fun formattedWindDirection(): String = windDirection.nullIfempty ?: EMPTY_VALUE

    fun formattedCloudiness(): String = cloudiness.nullIfempty ?: EMPTY_VALUE

    fun formattedWeather(): String = weather.nullIfempty ?: EMPTY_VALUE

    fun formattedWindGust(): String = windGust.nullIfempty ?: EMPTY_VALUE

    fun formattedCreated(): String = createdDateFormat.format(created)

    /**
     * Unlike the other formatters, a missing location gives an empty string, not EMPTY_VALUE.
     */
    fun formattedLocation(): String = locationName ?: ""

    companion object {

        /**
         * Placeholder shared by every formatter except formattedLocation and formattedCreated.
         */
        const val EMPTY_VALUE = "-"

        val createdDateFormat: DateFormat = DateFormat.getDateTimeInstance(
            DateFormat.FULL,
            DateFormat.SHORT,
            current.locale()
        ).apply {
            timeZone = current.timezone()
        }

        /**
         * The page's date becomes the created time of each observation taken from that page, and
         * the measured fields are copied from the entry as they are.
         */
        fun from(
            locationName: String?,
            page: CurrentWeatherPage,
            apiRes: CurrentWeatherPage.CurrentWeather
        ): CurrentWeather = CurrentWeather(
            locationName,
            page.date,
            apiRes.temperatureCelsius,
            apiRes.windDirection,
            apiRes.windSpeedMeterPerSecond,
            apiRes.windGust,
            apiRes.cloudiness,
            apiRes.weather
        )

        /**
         * A missing dt falls back to the current time. Wind gust is always set to an empty string,
         * which formattedWindGust shows as the placeholder.
         */
        fun from(locationName: String?, apiRes: CurrentWeatherResponse): CurrentWeather =
            CurrentWeather(
                locationName,
                // dt is in seconds
                apiRes.dt?.let { Date(it * 1000) } ?: Date(),
                apiRes.ttt,
                apiRes.windDirection,
                apiRes.windSpeed,
                "",
                apiRes.cloudiness,
                apiRes.weather
            )
    }
}

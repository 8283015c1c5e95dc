/*
 * Builds the display model for Aladin text forecasts from either a scraped page or an API
 * response. The page factory pairs day dates with texts by position. The response factory turns
 * each HTML text into plain text and uses the overall creation date for any entry without its own
 * date. Both date formatters live in companion objects and are shared by every instance: the
 * creation time uses the app time zone, while per-day dates are formatted in UTC.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.model.AladinTextForecastPage
import com.alvalin.android.shmudroid.api.model.AladinTextForecastResponse
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.app.extensions.toHtml
import java.text.DateFormat
import java.util.Date

data class AladinTextForecasts(
    val locationName: String?,
    val created: Date?,
    val list: List<AladinTextForecast>,
) : Forecast {

    override fun isNotEmpty(): Boolean = list.isNotEmpty()

    /**
     * Returns null when no creation date is known, so callers can leave the line out instead of
     * showing an empty label.
     */
    fun formattedCreated(context: Context): String? {
        return created?.let {
            context.getString(
                R.string.aladin_text_forecasts_created,
                createdDateFormat.format(it)
            )
        }
    }

    fun formattedLocation(context: Context): String? {
        return locationName?.let { context.getString(R.string.aladin_text_forecasts_location, it) }
    }

    companion object {

        /**
         * Full date plus short time, using the app locale and time zone, so the created stamp
         * reads as local time.
         */
        val createdDateFormat: DateFormat = DateFormat.getDateTimeInstance(
            DateFormat.FULL,
            DateFormat.SHORT,
            current.locale()
        ).apply {
            timeZone = current.timezone()
        }

        fun from(
            locationName: String?,
            page: AladinTextForecastPage
        ): AladinTextForecasts {

            // zip stops at the shorter list, so three day dates with two texts yield two forecasts
            // and the extra date is dropped.
            val forecasts = page.forecastDays.zip(page.list).map {
                AladinTextForecast(
                    it.first,
                    it.second
                )
            }
            return AladinTextForecasts(
                locationName,
                page.created,
                forecasts
            )
        }

        fun from(
            locationName: String?,
            response: AladinTextForecastResponse.Data,
            created: Date?
        ): AladinTextForecasts {
            return AladinTextForecasts(
                locationName,
                created,
                response.forecasts?.map {
                    AladinTextForecast(
                        it.date ?: created,
                        it.text.toHtml().toString()
                    )
                }
                    ?: emptyList()
            )
        }
    }

    data class AladinTextForecast(
        val date: Date?,
        val text: String?,
    ) {

        /**
         * Formatted once at construction; a null date yields an empty string.
         */
        val formattedDate: String = date?.let { df.format(it) } ?: ""

        companion object {

            /**
             * Formatted in UTC rather than the app time zone used for the created stamp, so each
             * day's date is not shifted by the local offset.
             */
            val df: DateFormat = DateFormat.getDateInstance(DateFormat.FULL, current.locale()).apply {
                timeZone = Const.TIMEZONE_UTC
            }
        }
    }
}

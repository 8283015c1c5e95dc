/*
 * Maps a JSON text-forecast response through Gson: a product plus named groups, each holding
 * forecasts. Each forecast turns its raw date string into a Date and trims its text. These are
 * computed on every read, not stored.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.app.extensions.add
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

data class AladinTextForecastResponse(
        @SerializedName("product") val product: String?,
        @SerializedName("data") val data: List<Data>? = listOf()
) {
    data class Data(
            @SerializedName("name") val name: String?,
            @SerializedName("forecasts") val forecasts: List<Forecasts>? = listOf()
    ) {
        data class Forecasts(
                @SerializedName("forecast_dt") val forecast_dt: String?,
                @SerializedName("forecast_text") val forecast_text: String?
        ) {
            // Forecast date is shifted back by one day
            val date: Date?
                get() = forecast_dt?.let {
                    // A new formatter is built on each read, so nothing is shared between calls.
                    // Parsing throws if the string does not fit the year-month-day pattern.
                    SimpleDateFormat("yyyy-MM-dd").apply {
                        // UTC makes the parsed day start at midnight UTC whatever the device zone
                        // is, before the day is subtracted.
                        timeZone = Const.TIMEZONE_UTC
                    }.parse(it).add(-1, Calendar.DAY_OF_MONTH)
                }

            /**
             * Keeps only the text before the first "VYDAL:". For example, "Sunny. VYDAL: x" gives
             * "Sunny. ". Without the marker the whole text is returned, since split always yields
             * at least one element.
             */
            val text: String?
                get() = forecast_text?.split("VYDAL:")?.getOrNull(0)
        }
    }
}

/*
 * Gson model for a station's graphic forecast response: the station id plus a list of forecast
 * entries, with each field bound to its JSON key through @SerializedName.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

data class GraphicForecastResponse(
    @SerializedName("station_id")
    val station_id: String?,
    @SerializedName("forecasts")
    val forecasts: List<Forecasts>?,
) {
    /**
     * One forecast entry; day and created stay raw Long values, with no time conversion.
     */
    data class Forecasts(
        @SerializedName("t_min")
        val minTemp: Float?,
        @SerializedName("t_max")
        val maxTemp: Float?,
        @SerializedName("v_smer")
        val v_smer: String,
        @SerializedName("v_rychlost")
        val v_rychlost: Int,
        @SerializedName("pocasie")
        val weather: String?,
        @SerializedName("dt_forecast")
        val day: Long?,
        @SerializedName("dt_created")
        val created: Long?,
        @SerializedName("icon_id")
        val icon_id: Int,
    )
}

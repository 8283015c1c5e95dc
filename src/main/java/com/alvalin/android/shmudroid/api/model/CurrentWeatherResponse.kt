/*
 * Maps one station observation from JSON through Gson. Some keys are renamed to readable
 * properties while others keep their JSON names. Every property is nullable, so an absent key
 * reads as null.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Numeric keys map to Long, Float or Int. A non-numeric value in one of those keys makes Gson
 * fail, while String properties accept any text.
 */
data class CurrentWeatherResponse(
        @SerializedName("station_id") val station_id: String?,
        @SerializedName("dt") val dt: Long?,
        @SerializedName("ttt") val ttt: Float?,
        @SerializedName("v_smer") val windDirection: String?,
        @SerializedName("v_rychlost") val windSpeed: Float?,
        @SerializedName("zra") val zra: String?,
        @SerializedName("zra_1h") val zra_1h: Float?,
        @SerializedName("tlak") val pressure: String?,
        @SerializedName("trb") val trb: String?,
        @SerializedName("rh") val relativeHumidity: Float?,
        @SerializedName("fx") val fx: String?,
        @SerializedName("fm") val fm: String?,
        @SerializedName("synop_n") val cloudiness: String?,
        @SerializedName("synop_ww") val weather: String?,
        @SerializedName("icon_id") val icon_id: Int?
)

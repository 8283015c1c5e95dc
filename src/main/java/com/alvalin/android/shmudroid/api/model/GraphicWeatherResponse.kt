package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

import java.time.Instant

data class GraphicWeatherResponse(
    @SerializedName("dt")
    val dt: Long,
    @SerializedName("ttt")
    val ttt: Float?,
    @SerializedName("v_smer")
    val v_smer: String?,
    @SerializedName("v_rychlost")
    val v_rychlost: Int?,
    @SerializedName("zra_1h")
    val zra_1h: String?,
    @SerializedName("tlak")
    val tlak: String?,
    @SerializedName("trb")
    val trb: String?,
    @SerializedName("rh")
    val rh: String?,
    @SerializedName("fx")
    val fx: String?,
    @SerializedName("fm")
    val fm: String?,
    @SerializedName("synop_n")
    val synop_n: String?,
    @SerializedName("synop_ww")
    val synop_ww: String?,
    @SerializedName("icon_id")
    val icon_id: Int?,
) {
    /**
     * dt is read as seconds since the epoch. For example, 1700000000 gives 2023-11-14T22:13:20Z.
     */
    val date: Instant
        get() = dt.let { Instant.ofEpochSecond(it) }

    /**
     * Only the integer speed is converted here. The unit in the name is assumed from the name, not
     * checked.
     */
    val windSpeedMeterPerSecond
        get() = v_rychlost?.toFloat()

    /**
     * fm is a string, so text that is not a number, such as an empty string, yields null. It also
     * yields null when fm itself is null.
     */
    val windGustMeterPerSecond
        get() = fm?.toFloatOrNull()
}

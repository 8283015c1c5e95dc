/*
 * Maps one JSON forecast-graph payload onto immutable Kotlin objects that Gson fills by
 * reflection. The outer class holds location and run metadata as plain strings, plus one nested
 * object per weather quantity. Each nested object carries its own unit, a comment string and a
 * table of numbers stored as a list of rows. The SerializedName keys, not the property names,
 * decide which JSON field lands where, so properties can be renamed freely while keys must match
 * the payload exactly, including case.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Metadata such as lat, lon and elevation is typed String, so Gson accepts either a JSON string or
 * a JSON number there and keeps the text. A payload value 48.15 arrives as "48.15" and must be
 * parsed by whoever needs arithmetic. As a data class, equality and hashCode cover every nested
 * table, compared element by element.
 */
data class EcmwfGraphResponse(
    @SerializedName("Air_temperature_at_2m")
    val airTemperatureAt2m: AirTemperatureAt2mResponse,
    @SerializedName("data_date_time")
    val dataDateTime: String,
    @SerializedName("elevation")
    val elevation: String,
    @SerializedName("High_cloud_cover")
    val highCloudCover: HighCloudCoverResponse,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("location_name")
    val locationName: String,
    @SerializedName("lon")
    val lon: String,
    @SerializedName("Low_cloud_cover")
    val lowCloudCover: LowCloudCoverResponse,
    @SerializedName("Maximum_temperature_in_the_last_6_hours")
    val maximumTemperatureInTheLast6Hours: MaximumTemperatureInTheLast6HoursResponse,
    @SerializedName("Mean_sea_level_pressure")
    val meanSeaLevelPressure: MeanSeaLevelPressureResponse,
    @SerializedName("Medium_cloud_cover")
    val mediumCloudCover: MediumCloudCoverResponse,
    @SerializedName("Minimum_temperature_in_the_last_6_hours")
    val minimumTemperatureInTheLast6Hours: MinimumTemperatureInTheLast6HoursResponse,
    @SerializedName("model_name")
    val modelName: String,
    @SerializedName("Orography")
    val orography: OrographyResponse,
    @SerializedName("si_id")
    val siId: String,
    @SerializedName("Snowfall")
    val snowfall: SnowfallResponse,
    @SerializedName("Total_cloud_cover")
    val totalCloudCover: TotalCloudCoverResponse,
    @SerializedName("Total_precipitation")
    val totalPrecipitation: TotalPrecipitationResponse,
    @SerializedName("Wind_direction_at_10m")
    val windDirectionAt10m: WindDirectionAt10mResponse,
    @SerializedName("Wind_gust_at_10m")
    val windGustAt10m: WindGustAt10mResponse,
    @SerializedName("Wind_speed_at_10m")
    val windSpeedAt10m: WindSpeedAt10mResponse
) {

    // Each inner list of data is one row of numbers. Nothing here ties positions in a row to the
    // entries of columns, so that pairing rests with the code reading the object. JSON integers
    // are read into Double, so a value 5 becomes 5.0.
    data class AirTemperatureAt2mResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )


    // Has the same fields as the temperature class. Gson picks the class from the outer property's
    // declared type, so each quantity gets its own class regardless of matching shapes.
    data class HighCloudCoverResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class LowCloudCoverResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MaximumTemperatureInTheLast6HoursResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MeanSeaLevelPressureResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MediumCloudCoverResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MinimumTemperatureInTheLast6HoursResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Unlike the other tables this one has no columns key, so code that treats every quantity
    // alike cannot look up column labels here.
    data class OrographyResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class SnowfallResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class TotalCloudCoverResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class TotalPrecipitationResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Only this table is typed with Int. Gson rejects a fractional value such as 12.5 here with a
    // parse error rather than rounding it, while whole numbers like 270 parse normally.
    data class WindDirectionAt10mResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Int>>,
        @SerializedName("unit")
        val unit: String
    )

    data class WindGustAt10mResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Adding a quantity needs a nested class like this one plus a matching SerializedName property
    // on the outer class. Without the property, Gson ignores that JSON key.
    data class WindSpeedAt10mResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )
}

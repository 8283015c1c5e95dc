/*
 * Describes the JSON shape of a weather graph payload so that Gson can turn it into Kotlin
 * objects. The outer class holds the location and run details as strings, plus one nested object
 * for each forecast quantity. Every nested type has the same three fields: a comment, a unit and a
 * grid of numbers stored as a list of lists. Each JSON key is matched to its field only through
 * the exact, case-sensitive name in its annotation.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the non-null types are not checked during parsing, and
 * a key missing from the payload leaves its field null. For lat, lon and elevation, Gson's string
 * reading also accepts a JSON number and keeps its text. Code that needs those values as numbers
 * has to parse them itself.
 */
data class AladinGraphResponse(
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
    @SerializedName("Maximum_temperature_in_the_last_hour")
    val maximumTemperatureInTheLastHour: MaximumTemperatureInTheLastHourResponse,
    @SerializedName("Mean_sea_level_pressure")
    val meanSeaLevelPressure: MeanSeaLevelPressureResponse,
    @SerializedName("Medium_cloud_cover")
    val mediumCloudCover: MediumCloudCoverResponse,
    @SerializedName("Minimum_temperature_in_the_last_hour")
    val minimumTemperatureInTheLastHour: MinimumTemperatureInTheLastHourResponse,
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
    // Each element of data is one inner JSON array of numbers, kept in payload order. An empty
    // outer array gives an empty list, and an inner array may have any length, so callers must
    // check sizes before indexing.
    data class AirTemperatureAt2mResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Same layout as the other quantity types; only the JSON key that feeds it differs.
    data class HighCloudCoverResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class LowCloudCoverResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MaximumTemperatureInTheLastHourResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MeanSeaLevelPressureResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MediumCloudCoverResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class MinimumTemperatureInTheLastHourResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Unlike the other quantities it sits beside, this one is still read as a full grid with its
    // own unit, so it is not a single scalar.
    data class OrographyResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Snowfall is the only quantity whose numbers are read as Float, not Double. Any shared code
    // that handles every quantity's data must convert this list separately.
    data class SnowfallResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Float>>,
        @SerializedName("unit")
        val unit: String
    )

    data class TotalCloudCoverResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class TotalPrecipitationResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class WindDirectionAt10mResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    data class WindGustAt10mResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // Kept as its own type even though its fields match WindGustAt10mResponse. Neither class is
    // assignable to the other, so a helper meant to serve both needs an overload or a mapping for
    // each.
    data class WindSpeedAt10mResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val `data`: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )
}

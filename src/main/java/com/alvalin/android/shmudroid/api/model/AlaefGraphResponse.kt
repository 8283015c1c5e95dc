/*
 * Holds the parsed JSON of a point forecast in which Gson matches each @SerializedName key to one
 * property. The top level keeps the location and run metadata as strings and has one nested object
 * per weather variable. Each nested object pairs a unit and comment with a table held as a list of
 * rows. Gson fills these properties reflectively, so a key missing from the JSON can leave a
 * non-null Kotlin property null, and reading it then throws.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

data class AlaefGraphResponse(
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
    // Every table class here has the same shape: data is a list of rows, and columns lists the
    // names for those rows. Nothing in the code checks that a row's length matches columns.size.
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

    // Has the same shape as AirTemperatureAt2mResponse but is a separate type, so the two cannot
    // be assigned to each other.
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

    // Has the same four fields as the other cloud cover classes, and each one maps its own JSON
    // key.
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

    // Only the element type of data sets how Gson converts each number in a row, and here it is
    // Double.
    data class MaximumTemperatureInTheLastHourResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // data is a nested list, so a single value is read as data[row][column], and an empty list in
    // either layer makes that index throw.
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

    // Has the same four-field shape as the other table classes.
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

    // Has the same four-field shape as the maximum-temperature class, and each maps its own JSON
    // key.
    data class MinimumTemperatureInTheLastHourResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // This is the only nested class without a columns field, so code that reads columns from any
    // table cannot treat this one the same way.
    data class OrographyResponse(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Double>>,
        @SerializedName("unit")
        val unit: String
    )

    // data holds Float rather than Double, so its values carry less precision than the other
    // tables.
    data class SnowfallResponse(
        @SerializedName("columns")
        val columns: List<String>,
        @SerializedName("comment")
        val comment: String,
        @SerializedName("data")
        val data: List<List<Float>>,
        @SerializedName("unit")
        val unit: String
    )

    // Has the same four-field shape as the other table classes.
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

    // Has the same four-field shape as the other table classes, with Double values.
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

    // data holds Int, so Gson raises a parse error if the JSON holds a fractional value such as
    // 12.5.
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

    // Has the same shape as WindSpeedAt10mResponse but is kept as its own type.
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

    // Has the same four-field shape as the other table classes, with Double values.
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

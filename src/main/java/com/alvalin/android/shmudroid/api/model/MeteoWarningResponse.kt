/*
 * Gson model of one region's weather warnings: region identifiers and description, plus Warning
 * entries, each holding level, validity bounds, per-hazard texts and a nested Phenomenon.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable except warnings, which defaults to an empty list when constructed
 * without it.
 */
data class MeteoWarningResponse(
    @SerializedName("region_id")
    val region_id: Int?,

    @SerializedName("region_key")
    val region_region_key: String?,

    @SerializedName("region_popis")
    val region_popis: String?,

    @SerializedName("vystrahy")
    val warnings: List<Warning> = emptyList()
) {
    data class Warning(
        @SerializedName("id")
        val id: Int?,

        @SerializedName("stupen")
        val level: Int?,

        @SerializedName("javod")
        val from: Long?,

        @SerializedName("javdo")
        val to: Long?,

        @SerializedName("vtext")
        val text: String?,

        @SerializedName("zrazky")
        val rain: String?,

        @SerializedName("vietor")
        val wind: String?,

        @SerializedName("sneh")
        val snow: String?,

        @SerializedName("dohladnost")
        val viewDistance: String?,

        @SerializedName("teplota")
        val temperature: String?,

        @SerializedName("jav")
        val phenomenon: Phenomenon?
    ) {
        /**
         * Joins the non-null texts in fixed order with newlines, leaving out temperature and
         * phenomenon; for example text "A" and wind "B" give "A\nB", and all null gives an empty
         * string.
         */
        val mappedText: String
            get() = listOfNotNull(
                text,
                rain,
                wind,
                snow,
                viewDistance
            ).joinToString("\n")

        data class Phenomenon(
            @SerializedName("jav_id")
            val id: Int?,

            @SerializedName("jav_popis")
            val desc: String?,

            @SerializedName("jav_key")
            val key: String?
        )
    }
}

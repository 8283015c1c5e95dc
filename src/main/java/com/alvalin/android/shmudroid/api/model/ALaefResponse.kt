/*
 * Describes the JSON shape that Gson fills through the SerializedName keys. The top level holds
 * two optional lists: meta entries describing colour scales, and products whose entries carry a
 * runtime and step-numbered file URLs.
 */
package com.alvalin.android.shmudroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only these two top-level lists are nullable, so callers must handle a response with either key
 * absent.
 */
data class ALaefResponse(
    @SerializedName("meta")
    val meta: List<MetaResponse>?,

    @SerializedName("products")
    val products: List<ProductResponse>?
) {
    /**
     * Entries carry an order value, so clients can sort them rather than rely on list position.
     */
    data class MetaResponse(
        @SerializedName("color_type")
        val colorType: String,

        @SerializedName("colors")
        val colors: List<ColorResponse>,

        @SerializedName("en")
        val en: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("order")
        val order: Int,

        @SerializedName("sk")
        val sk: String
    ) {
        data class ColorResponse(
            @SerializedName("display")
            val display: String,

            @SerializedName("hex_color")
            val hexColor: String,

            @SerializedName("type")
            val type: String
        )
    }

    data class ProductResponse(
        @SerializedName("data")
        val data: List<DataResponse>,

        @SerializedName("name")
        val name: String
    ) {
        /**
         * Groups the files produced for one runtime value.
         */
        data class DataResponse(
            @SerializedName("files")
            val files: List<FileResponse>,

            @SerializedName("runtime")
            val runtime: Int
        ) {
            /**
             * Each step pairs a file URL with its position in the run.
             */
            data class FileResponse(
                @SerializedName("step")
                val step: Int,

                @SerializedName("url")
                val url: String
            )
        }
    }
}

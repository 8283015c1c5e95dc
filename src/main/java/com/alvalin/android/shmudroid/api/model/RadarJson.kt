/*
 * Radar product name and description with its image list and base_url.
 */
package com.alvalin.android.shmudroid.api.model

data class RadarJson(
    val product: String,
    val product_name: String,
    val product_desc: String,
    val items: List<RadarImage>,
    val base_url: String
)

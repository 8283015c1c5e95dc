/*
 * Pairs a radar image file name with its numeric dt value.
 */
package com.alvalin.android.shmudroid.api.model

data class RadarImage(
    val fname: String,
    val dt: Long
)

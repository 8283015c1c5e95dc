package com.alvalin.android.shmudroid.util.huawei

import com.alvalin.android.shmudroid.util.huawei.helper.LatLng

/**
 * A circle to draw on either map; radius in meters, stroke width in pixels.
 */
data class Circle(
    val position: LatLng,
    val radius: Double,
    val strokeColor: Int,
    val strokeWidth: Float,
    val fillColor: Int,
)

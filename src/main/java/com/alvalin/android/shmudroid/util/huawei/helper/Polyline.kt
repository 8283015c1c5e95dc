/*
 * Holds a map polyline's color, points, width and geodesic flag as immutable data.
 */
package com.alvalin.android.shmudroid.util.huawei.helper

data class Polyline(
    val color: Int,
    val points: List<LatLng>,
    val width: Float,
    val geodesic: Boolean
)

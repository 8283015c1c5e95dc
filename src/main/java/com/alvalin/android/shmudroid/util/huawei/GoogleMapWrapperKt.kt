@file:JvmName("GoogleMapWrapperKt")

package com.alvalin.android.shmudroid.util.huawei

import android.location.Location
import com.google.android.gms.maps.GoogleMap

/** Half the distance in meters between the far-left and near-right corners of the visible region. */
fun GoogleMap.getProjectionRadius(): Float {
    // Location.distanceBetween writes its result into the array; index 0 holds the distance in
    // meters.
    val visibleRegion = projection.visibleRegion
    val distanceWidth = FloatArray(1)
    Location.distanceBetween(
        visibleRegion.farLeft.latitude,
        visibleRegion.farLeft.longitude,
        visibleRegion.nearRight.latitude,
        visibleRegion.nearRight.longitude,
        distanceWidth
    )

    // For example, a 4000 m diagonal gives a radius of 2000 m.
    return distanceWidth[0] / 2
}

package com.alvalin.android.shmudroid.app.extensions

import android.location.Location

/**
 * Distance in meters from this location to the given coordinates.
 */
fun Location.distanceTo(lat: Double, lng: Double): Float {
    // distanceBetween writes into the array; index 0 holds the distance.
    val results = FloatArray(1)
    Location.distanceBetween(latitude, longitude, lat, lng, results)
    return results[0]
}

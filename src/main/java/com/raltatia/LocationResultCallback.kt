/*
 * Adapts the Play services LocationCallback to the app's LocationListener by forwarding each
 * LocationResult unchanged to that listener.
 */
package com.raltatia

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationResultCallback(private val locationListener: LocationListener) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        locationListener.onLocationResult(locationResult)
    }
}

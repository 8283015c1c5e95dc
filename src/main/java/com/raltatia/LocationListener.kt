package com.raltatia

import com.google.android.gms.location.LocationResult

/** Receives the location results of the fused location provider. */
fun interface LocationListener {
    fun onLocationResult(locationResult: LocationResult)
}

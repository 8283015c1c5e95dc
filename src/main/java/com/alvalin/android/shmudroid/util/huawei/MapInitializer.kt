package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable

/**
 * Sets up the maps SDK the map views will use: Google's when Play services are there, Huawei's
 * otherwise (the same choice MapWrapperView makes).
 */
object MapInitializer {
    fun initialize(context: Context) {
        // On each call, exactly one of the two SDKs is initialised, chosen by whether Play
        // services are available.
        if (context.isGMSAvailable()) {
            com.google.android.gms.maps.MapsInitializer.initialize(context)
        } else {
            com.huawei.hms.maps.MapsInitializer.initialize(context)
        }
    }
}

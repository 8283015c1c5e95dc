package com.alvalin.android.shmudroid.util.huawei.helper

import android.content.Context

import com.google.android.gms.maps.model.LatLngBounds as gmsLatLngBounds
import com.huawei.hms.maps.model.LatLngBounds as hmsLatLngBounds
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable

/**
 * A LatLngBounds describes the smallest bounding box (or "view port") that contains certain
 * locations.
 */
class LatLngBounds private constructor(
    val southwest: LatLng,
    val northeast: LatLng,
    val center: LatLng,
) {

    /**
     * Rebuilds the platform bounds from the stored corners; the center is recomputed by the
     * platform.
     */
    fun toGoogleBounds(): gmsLatLngBounds {
        return gmsLatLngBounds(
            southwest.toGoogleLatLng(),
            northeast.toGoogleLatLng()
        )
    }

    fun toHuaweiBounds(): hmsLatLngBounds {
        return hmsLatLngBounds(
            southwest.toHuaweiLatLng(),
            northeast.toHuaweiLatLng()
        )
    }

    /**
     * Holds one builder per map service but fills only one, chosen per call by isGMSAvailable.
     */
    data class Builder(val context: Context) {

        val googleLatLngBounds: gmsLatLngBounds.Builder = gmsLatLngBounds.Builder()
        val huaweiLatLngBounds: hmsLatLngBounds.Builder = hmsLatLngBounds.Builder()

        /**
         * Includes the given point in the bounds that will be built.
         *
         * @param latLng
         * The point that is to be included in the bounds.
         * @return The same Builder instance, used for building the bounds.
         */
        fun add(latLng: LatLng): Builder {
            if (context.isGMSAvailable()) {
                googleLatLngBounds.include(latLng.toGoogleLatLng())
            } else {
                huaweiLatLngBounds.include(latLng.toHuaweiLatLng())
            }
            return this
        }

        /**
         * Creates a LatLngBounds matching the current state of this Builder.
         */
        fun build(): LatLngBounds {
            // The same availability check as in add must pick the branch here, since only that
            // builder received the points; if the result changed between calls, the other builder
            // would be built empty.
            return if (context.isGMSAvailable()) {
                val gmsLatLngBounds = googleLatLngBounds.build()

                // Center is taken from the platform bounds rather than computed, so it follows
                // that service's own rules.
                LatLngBounds(
                    LatLng.fromGoogleLatLng(gmsLatLngBounds.southwest),
                    LatLng.fromGoogleLatLng(gmsLatLngBounds.northeast),
                    LatLng.fromGoogleLatLng(gmsLatLngBounds.center)
                )
            } else {
                val hmsLatLngBounds = huaweiLatLngBounds.build()

                LatLngBounds(
                    LatLng.fromHuaweiLatLng(hmsLatLngBounds.southwest),
                    LatLng.fromHuaweiLatLng(hmsLatLngBounds.northeast),
                    LatLng.fromHuaweiLatLng(hmsLatLngBounds.center)
                )
            }
        }
    }
}

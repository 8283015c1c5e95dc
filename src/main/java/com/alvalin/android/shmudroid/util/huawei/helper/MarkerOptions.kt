package com.alvalin.android.shmudroid.util.huawei.helper

import com.huawei.hms.maps.model.BitmapDescriptor

/**
 * Constructor parameters are not stored as properties, so the built object exposes none of these
 * values.
 */
class MarkerOptions private constructor(
    position: LatLng?,
    anchorX: Float?,
    anchorY: Float?,
    icon: BitmapDescriptor?
) {
    /**
     * Builder for a [MarkerOptions].
     *
     */
    data class Builder(
        var position: LatLng? = null,
        var anchorX: Float? = null,
        var anchorY: Float? = null,
        var icon: BitmapDescriptor? = null
    ) {
        /**
         * Sets the position of the marker.
         *
         * @param target The target coordinates.
         * @return The same builder object.
         */
        fun position(target: LatLng): Builder {
            position = target
            return this
        }

        /**
         * Sets anchor for the marker.
         *
         * @param x The x axle.
         * @param y The y axle.
         * @return The same builder object.
         */
        fun anchor(x: Float, y: Float): Builder {
            // Both coordinates are always set together; there is no way to set only one.
            anchorX = x
            anchorY = y
            return this
        }

        /**
         * Sets the background icon for the marker.
         *
         * @param bitmap Icon image.
         * @return The same builder object.
         */
        fun icon(bitmap: BitmapDescriptor): Builder {
            icon = bitmap
            return this
        }

        /**
         * Create [MarkerOptions] based on[MarkerOptions.Builder] settings.
         *
         * @return A [MarkerOptions] object.
         */
        fun build(): MarkerOptions {
            // Any field never set stays null; the constructor accepts nulls, so building with no
            // position does not fail here.
            return MarkerOptions(position, anchorX, anchorY, icon)
        }
    }
}

/*
 * Holds an overlay bitmap together with its LatLngBounds.
 */
package com.alvalin.android.shmudroid.util.huawei.helper

import android.graphics.Bitmap

data class GroundOverlayOptions(
    val bitmap: Bitmap,
    val latLngBounds: LatLngBounds,
)

package com.alvalin.android.shmudroid.util.huawei.location

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng

/**
 * A marker at position drawn with the given drawable.
 */
class Marker(
    private val context: Context,
    @DrawableRes private val icon: Int,
    private val position: LatLng
) : Markerable {

    /**
     * Fetched and rasterised at the drawable's intrinsic size on every build call; the !! throws
     * if the resource cannot be loaded.
     */
    private fun bitmap(): Bitmap = ContextCompat.getDrawable(context, icon)!!.toBitmap()

    override fun buildGoogleMarker(): com.google.android.gms.maps.model.MarkerOptions =
        com.google.android.gms.maps.model.MarkerOptions()
            .position(position.toGoogleLatLng())
            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap()))

    override fun buildHuaweiMarker(): com.huawei.hms.maps.model.MarkerOptions =
        com.huawei.hms.maps.model.MarkerOptions()
            .position(position.toHuaweiLatLng())
            .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap()))
}

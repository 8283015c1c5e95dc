/*
 * Stores a latitude and longitude pair that can be parcelled through @Parcelize. It converts to
 * and from the Google and Huawei LatLng types and converts to android.location.Location.
 */
package com.alvalin.android.shmudroid.util.huawei.helper

import android.location.Location
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.android.gms.maps.model.LatLng as GoogleMapsLatLng
import com.huawei.hms.maps.model.LatLng as HuaweiMapsLatLng

@Parcelize
class LatLng(val latitude: Double, val longitude: Double) : Parcelable{
    fun toGoogleLatLng() = GoogleMapsLatLng(latitude, longitude)
    fun toHuaweiLatLng() = HuaweiMapsLatLng(latitude, longitude)
    /**
     * Only latitude and longitude are copied, and every other Location field keeps its default.
     */
    fun toLocation() = Location("").apply {
        // The this@LatLng qualifier is needed because inside apply a bare latitude means the
        // Location's own property.
        latitude = this@LatLng.latitude
        longitude = this@LatLng.longitude
    }

    companion object {
        fun fromGoogleLatLng(latLng: GoogleMapsLatLng) = LatLng(latLng.latitude, latLng.longitude)
        fun fromHuaweiLatLng(latLng: HuaweiMapsLatLng) = LatLng(latLng.latitude, latLng.longitude)
    }
}

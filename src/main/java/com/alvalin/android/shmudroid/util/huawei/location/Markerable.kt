package com.alvalin.android.shmudroid.util.huawei.location

/**
 * Something a map can show as a marker, built for either provider.
 */
interface Markerable {
    /**
     * Both builders should give the same position and icon, so either map shows the same marker.
     */
    fun buildGoogleMarker(): com.google.android.gms.maps.model.MarkerOptions
    fun buildHuaweiMarker(): com.huawei.hms.maps.model.MarkerOptions
}

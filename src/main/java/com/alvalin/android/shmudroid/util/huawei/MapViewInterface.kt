package com.alvalin.android.shmudroid.util.huawei

import android.os.Bundle
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng

/**
 * One provider's map view as MapWrapperView drives it: the host's lifecycle calls, the map handed
 * out as a MapInterface, and the options fixed before the view is built.
 */
interface MapViewInterface {
    fun onCreate(bundle: Bundle?)
    fun onResume()
    fun onStart()
    fun onStop()
    fun onPause()
    fun onDestroy()
    fun onLowMemory()
    fun getMapAsync(callback: (MapInterface) -> Unit)
    /**
     * Both options take effect only if set before the view is built, that is before onCreate or
     * getMapAsync.
     */
    fun enableLiteMode(enabled: Boolean)
    fun setInitialPosition(latLng: LatLng, zoom: Float)
}

package com.alvalin.android.shmudroid.util.huawei

import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.location.Markerable

/**
 * Provider-neutral clustering contract; markers are identified by their string id rather than by a
 * provider marker object.
 */
interface MarkerClusterManager<T: Markerable> {
    /***
     * Should be used to update the Zoom Level
     */
    fun updateCurrentZoomLevel(zoomLevel:Float)

    /***
     * Will be called,
     * when a item is clicked directly
     */
    fun setOnClusterItemClickListener(listener: (T) -> Boolean)

    /***
     * Will be called, when only a cluster is clicked
     */
    fun setOnClusterClickListener(listener: (LatLng) -> Boolean)

    /***
     * Will handle the marker click events
     */
    fun onMarkerClick(markerId:String):Boolean

    /***
     * Will be used to submit the items
     */
    fun submitItems(items:List<T>)
}

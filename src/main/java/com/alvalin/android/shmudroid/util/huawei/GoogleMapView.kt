package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng

/**
 * Google's MapView inside the given parent. The view is built on first use, so lite mode and the
 * initial position set before that take effect; a map asked for before onCreate creates it.
 */
class GoogleMapView(private val context: Context, private val parent: ViewGroup) : MapViewInterface {
    private val options = GoogleMapOptions()
    private var mapView: MapView? = null
    private var created = false

    /**
     * Options are read only here, so lite mode and the initial position set after the view exists
     * do not change it.
     */
    private fun view(): MapView = mapView ?: MapView(context, options).also {
        mapView = it
        parent.addView(it)
    }

    override fun onCreate(bundle: Bundle?) {
        // Stops a second onCreate, e.g. the host's after getMapAsync, from reaching the MapView
        // again.
        if (created) return
        created = true
        view().onCreate(bundle)
    }

    override fun onResume() {
        // Lifecycle calls made before the view exists are dropped.
        mapView?.onResume()
    }

    override fun onStart() {
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
    }

    override fun onPause() {
        mapView?.onPause()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
    }

    override fun getMapAsync(callback: (MapInterface) -> Unit) {
        onCreate(null)
        view().getMapAsync { callback(GoogleMapWrapper(it)) }
    }

    override fun enableLiteMode(enabled: Boolean) {
        options.liteMode(enabled)
    }

    override fun setInitialPosition(latLng: LatLng, zoom: Float) {
        options.camera(CameraPosition.fromLatLngZoom(latLng.toGoogleLatLng(), zoom))
    }
}

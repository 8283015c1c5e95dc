/*
 * Wraps one map view that is chosen when the view is built: if isGMSAvailable reports Google
 * services on the device, a GoogleMapView is created, and otherwise a HuaweiMapView is created,
 * with this layout as the parent ViewGroup in both cases. The lifecycle, map and position methods
 * all forward straight to that mapView. Since a View does not receive activity or fragment
 * lifecycle callbacks itself, the host must relay them here.
 */
package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng

class MapWrapperView : FrameLayout {
    /**
     * Every constructor calls init, so this is set before any forwarding method can run.
     */
    lateinit var mapView : MapViewInterface

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // The backend is picked once per view instance and is never switched afterwards.
        mapView = if(context.isGMSAvailable()) {
            GoogleMapView(context, this as ViewGroup)
        } else {
            HuaweiMapView(context, this as ViewGroup)
        }
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun onCreate(bundle: Bundle?) {
        mapView.onCreate(bundle)
    }

    fun onResume() {
        mapView.onResume()
    }

    fun onStart() {
        mapView.onStart()
    }

    fun onStop() {
        mapView.onStop()
    }

    fun onPause() {
        mapView.onPause()
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    fun onLowMemory() {
        mapView.onLowMemory()
    }

    /**
     * The callback receives the backend-neutral MapInterface, and the wrapped mapView decides when
     * it is invoked.
     */
    fun getMapAsync(callback: (mapInterface:MapInterface) -> Unit) {
        mapView.getMapAsync(callback)
    }

    fun enableLiteMode(enabled: Boolean) {
        mapView.enableLiteMode(enabled)
    }

    fun setInitialPosition(latLng: LatLng, zoom: Float) {
        mapView.setInitialPosition(latLng,zoom)
    }
}

/*
 * Adapts a Google Maps GoogleMap to the app's MapInterface. Before each call it converts the app's
 * own LatLng, LatLngBounds, CameraPosition and shape types into Google model objects, and it
 * converts Google results back. Camera moves, listeners and projection queries pass straight to
 * the wrapped map, with nullable finish and cancel lambdas adapted into Google's
 * CancelableCallback. Markers and circles added here are kept in two maps keyed by the id Google
 * assigns, and later updates and removals look them up by that id, so ids must come from addMarker
 * or addCircle on this same wrapper. Polylines are drawn but not tracked.
 */
package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import android.graphics.Point
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.alvalin.android.shmudroid.util.huawei.helper.CameraPosition
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayOptions
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayWrapper
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.helper.LatLngBounds
import com.alvalin.android.shmudroid.util.huawei.helper.Polyline
import com.alvalin.android.shmudroid.util.huawei.location.Markerable

class GoogleMapWrapper(val googleMap: GoogleMap) : MapInterface {

    /**
     * Live Marker handles keyed by Google's marker id: entries are added in addMarker and dropped
     * in removeMarker, and updateMarkerPosition only reaches markers stored here.
     */
    val markers: MutableMap<String, Marker> = mutableMapOf()
    /**
     * Live circle handles keyed by Google's circle id, filled by addCircle and used by
     * updateCirclePosition and removeCircle.
     */
    val circles: MutableMap<String, com.google.android.gms.maps.model.Circle> = mutableMapOf()

    override fun getCameraPosition(): CameraPosition = CameraPosition.fromGoogleCameraPosition(googleMap.cameraPosition)

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        googleMap.setPadding(left, top, right, bottom)
    }

    override fun animateCamera(
        cameraPosition: CameraPosition,
        onFinish: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ) {
        // Only the values set on the given position are applied; zoom is always set
        val builder = com.google.android.gms.maps.model.CameraPosition.Builder()
        // Bearing and tilt are applied only when non-null, so the builder keeps its defaults for
        // any of them left unset; a null target keeps the map's current target.
        cameraPosition.bearing?.let { builder.bearing(it) }
        cameraPosition.target?.let {
            builder.target(com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude))
        } ?: builder.target(googleMap.cameraPosition.target)
        cameraPosition.tilt?.let { builder.tilt(it) }
        builder.zoom(cameraPosition.zoom)
        // The anonymous callback forwards Google's finish or cancel to the caller's lambdas, and a
        // null lambda ignores that outcome. Google reports cancel when the animation is
        // interrupted, for example by stopAnimation or a new camera move.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()),
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    onFinish?.invoke()
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }

    override fun animateCamera(
        latLng: LatLng,
        duration: Int,
        onFinish: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ) {
        // Only the target changes, so the current zoom, bearing and tilt are kept; duration is in
        // milliseconds, as Google's animateCamera takes it.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(
            com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)), duration, object: GoogleMap.CancelableCallback {
            override fun onFinish() {
                onFinish?.invoke()
            }

            override fun onCancel() {
                onCancel?.invoke()
            }
        })
    }

    override fun animateCamera(latLng: LatLng, zoom: Float?) {
        // A null zoom falls back to the map's maximum zoom level, so on a map whose maximum is 21,
        // passing null animates to latLng at zoom 21.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
            latLng.toGoogleLatLng(),
            zoom?:googleMap.maxZoomLevel
        ))
    }

    override fun animateCamera(bounds: LatLngBounds, width: Int, height: Int, padding: Int) {
        // Width and height give the pixel box the bounds must fit, with padding in pixels kept
        // clear inside that box.
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds.toGoogleBounds(),
                width,
                height,
                padding
            )
        )
    }

    override fun setOnCameraIdleListener(callback: () -> Unit) {
        googleMap.setOnCameraIdleListener(callback)
    }

    /**
     * Both conversions use the projection at the moment of the call, so their results go stale
     * once the camera moves.
     */
    override fun toScreenLocation(latLng: LatLng): Point
    = googleMap.projection.toScreenLocation(latLng.toGoogleLatLng())

    override fun fromScreenLocation(point: Point): LatLng
    = LatLng.fromGoogleLatLng(googleMap.projection.fromScreenLocation(point))

    override fun setToolbarEnabled(enabled: Boolean) {
        googleMap.uiSettings.isMapToolbarEnabled = enabled
    }


    override fun getProjectionRadius(): Float {

        // Returns half the diagonal from the far-left to the near-right corner, in meters,
        // computed by the extension in GoogleMapWrapperKt; a 3000 m diagonal gives 1500.
        return googleMap.getProjectionRadius()
    }

    override fun setOnCameraMoveListener(function: () -> Unit) {
        googleMap.setOnCameraMoveListener { function.invoke() }
    }

    override fun setOnMapLongClickListener(function: (LatLng) -> Unit) {
        googleMap.setOnMapLongClickListener { function.invoke(LatLng.fromGoogleLatLng(it)) }
    }

    override fun addMarker(marker: Markerable): String {
        // When Google returns no marker, nothing is stored, so later updates or removals using the
        // returned value find no marker.
        val googleMarker = googleMap.addMarker(marker.buildGoogleMarker())
        if (googleMarker != null) {
            markers[googleMarker.id] = googleMarker
        }
        return googleMarker?.id ?: ""
    }

    override fun moveCamera(markerLatLng: LatLng, zoom: Float) {
        // Two immediate moves: the first recenters at the current zoom and the second changes only
        // the zoom, leaving the camera centered on markerLatLng at the given zoom.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLng(
                markerLatLng.toGoogleLatLng()
            )
        )
        googleMap.moveCamera(
            CameraUpdateFactory.zoomTo(
                zoom
            )
        )
    }

    override fun moveCamera(zoom: Float) {
        googleMap.moveCamera(
            CameraUpdateFactory.zoomTo(
                zoom
            )
        )
    }

    override fun moveCameraFromBounds(bounds: LatLngBounds, padding: Int) {
        // This overload takes no width or height, so it fits the bounds into the map view's own
        // size and needs the map to have been laid out first.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(bounds.toGoogleBounds(), padding
            )
        )
    }

    override fun stopAnimation() {
        googleMap.stopAnimation()
    }

    override fun setOnMarkerClickListener(function: (id: String) -> Boolean) {
        // The Boolean the caller returns goes back to Google, where true marks the click as
        // handled and skips the default marker behavior.
        googleMap.setOnMarkerClickListener { marker: Marker?  -> function.invoke(marker?.id!!) }
    }

    override fun updateMarkerPosition(id: String, location: LatLng) {
        // An id that is not tracked is ignored because of the safe call.
        markers[id]?.position = location.toGoogleLatLng()
    }

    override fun removeMarker(id: String) {
        // Removes the shape from the map first and then drops its tracking entry; an unknown id
        // does nothing.
        markers[id]?.remove()
        markers.remove(id)
    }

    override fun addCircle(circle: Circle): String {
        // The radius is converted to Double, in meters, as Google's CircleOptions expects.
        val circ = googleMap.addCircle(CircleOptions()
            .center(circle.position.toGoogleLatLng())
            .radius(circle.radius.toDouble())
            .strokeColor(circle.strokeColor)
            .strokeWidth(circle.strokeWidth)
            .fillColor(circle.fillColor))
        circles[circ.id] = circ
        return circ.id
    }

    override fun updateCirclePosition(id: String, location: LatLng) {
        circles[id]?.center = location.toGoogleLatLng()
    }

    override fun removeCircle(id: String) {
        circles[id]?.remove()
        circles.remove(id)
    }

    override fun setOnCameraMoveStartedListener(function: (reason: Int) -> Unit) {
        // The reason is Google's move-started reason code, passed through unchanged.
        googleMap.setOnCameraMoveStartedListener { reason: Int -> function.invoke(reason) }
    }

    override fun addPolyline(polyline: Polyline) {
        // Points are converted in their given order; geodesic draws great-circle segments instead
        // of straight screen lines.
        googleMap.addPolyline(
            PolylineOptions().apply {
                color(polyline.color)
                width(polyline.width)
                addAll(polyline.points.map { it.toGoogleLatLng() })
                geodesic(polyline.geodesic)
            }
        )
    }

    override fun setMapToolbarEnabled(enabled: Boolean) {
        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    override fun setMapStyleFromResource(context: Context, resource: Int) {
        // loadRawResourceStyle reads the style JSON from the given raw resource id.
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(context, resource)
        )
    }

    override fun setAllGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.setAllGesturesEnabled(enabled)
    }

    override fun setOnMapClickListener(function: () -> Unit) {
        // The clicked position is dropped, so the callback only learns that a click happened.
        googleMap.setOnMapClickListener { function.invoke() }
    }

    override fun addGroundOverlay(groundOverlayOptions: GroundOverlayOptions): GroundOverlayWrapper {
        // The bitmap is stretched to fill the given bounds, and the resulting Google overlay is
        // returned inside the app's wrapper.
        return GroundOverlayWrapper(
            googleGroundOverlay = googleMap.addGroundOverlay(
                com.google.android.gms.maps.model.GroundOverlayOptions().apply {
                    image(BitmapDescriptorFactory.fromBitmap(groundOverlayOptions.bitmap))
                    positionFromBounds(groundOverlayOptions.latLngBounds.toGoogleBounds())
                }
            )
        )
    }

    override fun getVisibleBounds(context: Context): LatLngBounds {
        // Only the near-left and far-right corners feed the builder, so the result is the box
        // those two points span.
        return googleMap.projection.visibleRegion.let {
                    LatLngBounds.Builder(context)
                        .add(LatLng.fromGoogleLatLng(it.nearLeft))
                        .add(LatLng.fromGoogleLatLng(it.farRight))
                    .build()
        }
    }

    override fun removeMarkers() {
        // googleMap.clear() removes every marker, circle, polyline and overlay drawn on the map.
        googleMap.clear()
    }

}

/*
 * Adapts a HuaweiMap to MapInterface. Each call converts the app's helper LatLng, LatLngBounds and
 * CameraPosition types to Huawei SDK types and back, then forwards camera, projection, UI-settings
 * and listener calls to the SDK. Markers and circles added here are kept in two maps keyed by the
 * string id returned to the caller, so later update and remove calls can find the SDK object
 * again. Polylines and ground overlays are handed to the SDK without being tracked. Listener
 * setters wrap the caller's lambdas, so SDK callback types never leave this class.
 */
package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import android.graphics.Point

import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.PolylineOptions
import com.alvalin.android.shmudroid.util.huawei.helper.CameraPosition
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayOptions
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayWrapper
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.helper.LatLngBounds
import com.alvalin.android.shmudroid.util.huawei.helper.Polyline
import com.alvalin.android.shmudroid.util.huawei.location.Markerable

class HuaweiMapWrapper(val huaweiMap: HuaweiMap) : MapInterface {

    /**
     * Holds each marker added through addMarker, keyed by its SDK id. updateMarkerPosition and
     * removeMarker look markers up here, so an id that is not in this map is silently ignored.
     */
    val markers: MutableMap<String, Marker> = mutableMapOf()
    /**
     * Plays the same role as markers for circles created by addCircle, and is read by
     * updateCirclePosition and removeCircle.
     */
    val circles: MutableMap<String, com.huawei.hms.maps.model.Circle> = mutableMapOf()

    init {
        // Clustering is switched on once, when the wrapper is built, before any marker can be
        // added through it.
        huaweiMap.setMarkersClustering(true)
    }

    override fun getCameraPosition(): CameraPosition {
        return CameraPosition.fromHuaweiCameraPosition(huaweiMap.cameraPosition)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        huaweiMap.setPadding(left, top, right, bottom)
    }


    override fun animateCamera(
        cameraPosition: CameraPosition,
        onFinish: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ) {
        // Bearing and tilt are applied only when they are non-null, so the builder keeps its
        // defaults for any missing value; a null target keeps the map's current target. Zoom is
        // always set.
        val builder = com.huawei.hms.maps.model.CameraPosition.Builder().apply {
            cameraPosition.bearing?.let { bearing(it) }
            cameraPosition.target?.let { target(com.huawei.hms.maps.model.LatLng(it.latitude, it.longitude)) } ?: target(huaweiMap.cameraPosition.target)
            cameraPosition.tilt?.let { tilt(it) }
            zoom(cameraPosition.zoom)
        }
        // The SDK callback is bridged to the optional lambdas. A null onFinish or onCancel makes
        // that event a no-op.
        huaweiMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), object :
            HuaweiMap.CancelableCallback {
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
        // Only the target changes here. Zoom, bearing and tilt stay as they are, and duration is
        // passed to the SDK unchanged.
        huaweiMap.animateCamera(
            CameraUpdateFactory.newLatLng(
                com.huawei.hms.maps.model.LatLng(
                    latLng.latitude,
                    latLng.longitude
                )
            ), duration, object : HuaweiMap.CancelableCallback {
                override fun onFinish() {
                    onFinish?.invoke()
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }

    /**
     * A null zoom falls back to the map's maximum zoom level, so animateCamera(point, null)
     * centres on the point fully zoomed in.
     */
    override fun animateCamera(latLng: LatLng, zoom: Float?) {
        huaweiMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng.toHuaweiLatLng(),
                zoom ?: huaweiMap.maxZoomLevel
            )
        )
    }

    override fun animateCamera(
        bounds: LatLngBounds,
        width: Int,
        height: Int,
        padding: Int
    ) {
        // This overload fits the bounds into an explicit width by height area in pixels, keeping
        // padding pixels clear on each side.
        huaweiMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds.toHuaweiBounds(),
                width,
                height,
                padding
            )
        )
    }

    override fun setOnCameraIdleListener(callback: () -> Unit) {
        huaweiMap.setOnCameraIdleListener {
            callback()
        }
    }

    override fun toScreenLocation(latLng: LatLng): Point {
        return huaweiMap.projection.toScreenLocation(latLng.toHuaweiLatLng())
    }

    override fun fromScreenLocation(point: Point): LatLng {
        return LatLng.fromHuaweiLatLng(huaweiMap.projection.fromScreenLocation(point))
    }

    override fun setToolbarEnabled(enabled: Boolean) {
        huaweiMap.uiSettings.isMapToolbarEnabled = enabled
    }

    /**
     * Measures from the near-left corner to the far-right corner and halves it, so the result is
     * half the diagonal of the visible region.
     */
    override fun getProjectionRadius(): Float {
        val visibleRegion = huaweiMap.projection.visibleRegion
        val leftCorner = visibleRegion.nearLeft
        val rightCorner = visibleRegion.farRight
        return leftCorner.distanceTo(rightCorner) / 2f
    }

    override fun setOnCameraMoveListener(function: () -> Unit) {
        huaweiMap.setOnCameraMoveListener { function.invoke() }
    }

    override fun setOnMapLongClickListener(function: (LatLng) -> Unit) {
        huaweiMap.setOnMapLongClickListener {
            function.invoke(LatLng.fromHuaweiLatLng(it))

        }
    }

    override fun addMarker(marker: Markerable): String {
        val addMarker = huaweiMap.addMarker(marker.buildHuaweiMarker())
        // The marker is registered under the SDK id so that the id returned to the caller can
        // drive later updates and removal.
        markers[addMarker.id] = addMarker
        return addMarker.id
    }

    override fun moveCamera(markerLatLng: LatLng, zoom: Float) {
        // Two separate jumps with no animation: the first recentres at the current zoom, and the
        // second applies zoom. Through MapInterface, zoom defaults to 7f.
        huaweiMap.moveCamera(
            CameraUpdateFactory.newLatLng(markerLatLng.toHuaweiLatLng())
        )
        huaweiMap.moveCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    override fun moveCamera(zoom: Float) {
        huaweiMap.moveCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    override fun stopAnimation() {
        huaweiMap.stopAnimation()
    }

    override fun setOnMarkerClickListener(function: (String) -> Boolean) {
        // The Boolean returned by function is handed back to the SDK as this handler's result.
        huaweiMap.setOnMarkerClickListener { marker ->
            function.invoke(marker.id)
        }
    }

    override fun updateMarkerPosition(id: String, location: LatLng) {
        // For an unknown id the safe call skips the assignment, so nothing moves.
        markers[id]?.position = location.toHuaweiLatLng()
    }

    override fun removeMarker(id: String) {
        // The SDK marker is removed first and the entry dropped second. If remove throws, the
        // exception is printed and swallowed, and the id stays in markers.
        try {
            markers[id]?.remove()
            markers.remove(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addCircle(circle: Circle): String {
        val circleOptions = CircleOptions()
        circleOptions.apply {
            center(circle.position.toHuaweiLatLng())
            radius(circle.radius)
            strokeColor(circle.strokeColor)
            strokeWidth(circle.strokeWidth)
            fillColor(circle.fillColor)
        }
        // From here on, circle names the SDK circle, which shadows the parameter. Its id is what
        // the caller gets back.
        val circle = huaweiMap.addCircle(circleOptions)
        circles[circle.id] = circle

        return circle.id

    }

    override fun updateCirclePosition(id: String, location: LatLng) {
        circles[id]?.center = location.toHuaweiLatLng()
    }

    override fun removeCircle(id: String) {
        // An unknown id does nothing. Unlike removeMarker, exceptions here are not caught.
        circles[id]?.let {
            it.remove()
            circles.remove(id)
        }

    }

    override fun setOnCameraMoveStartedListener(function: (Int) -> Unit) {
        huaweiMap.setOnCameraMoveStartedListener {
            // The Int is the SDK's move-start reason code, passed through untranslated.
            function.invoke(it)
        }
    }

    override fun addPolyline(polyline: Polyline) {
        val poly = PolylineOptions().apply {
            color(polyline.color)
            // The helper width is halved before it reaches the SDK, so a Polyline with width 10 is
            // drawn with width 5.
            width(polyline.width / 2f)
            addAll(polyline.points.map { it.toHuaweiLatLng() })
            geodesic(polyline.geodesic)
        }
        // The returned SDK polyline is not stored, so this wrapper offers no way to remove it
        // later.
        huaweiMap.addPolyline(poly)
    }

    override fun moveCameraFromBounds(bounds: LatLngBounds, padding: Int) {
        // Jumps with no animation to fit the bounds, with padding pixels on each side. Through
        // MapInterface, padding defaults to 0.
        huaweiMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds.toHuaweiBounds(),
                padding
            )
        )
    }

    override fun setMapToolbarEnabled(enabled: Boolean) {
        huaweiMap.uiSettings.isMapToolbarEnabled = enabled
        // Unlike setToolbarEnabled, this also toggles the zoom controls with the same flag.
        huaweiMap.uiSettings.isZoomControlsEnabled = enabled
    }

    override fun setMapStyleFromResource(context: Context, resource: Int) {
        huaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, resource))
    }

    override fun setAllGesturesEnabled(enabled: Boolean) {
        huaweiMap.uiSettings.setAllGesturesEnabled(enabled)
    }

    override fun setOnMapClickListener(function: () -> Unit) {
        huaweiMap.setOnMapClickListener {
            function.invoke()
        }
    }

    override fun addGroundOverlay(groundOverlayOptions: GroundOverlayOptions): GroundOverlayWrapper {
        val overlayOptions = com.huawei.hms.maps.model.GroundOverlayOptions().apply {
            // The overlay bitmap is positioned to span the given bounds.
            image(BitmapDescriptorFactory.fromBitmap(groundOverlayOptions.bitmap))
            positionFromBounds(groundOverlayOptions.latLngBounds.toHuaweiBounds())
        }
        val groundOverlay = huaweiMap.addGroundOverlay(overlayOptions)

        // The SDK overlay is wrapped for the caller and not tracked in this class.
        return GroundOverlayWrapper(groundOverlay)
    }

    override fun getVisibleBounds(context: Context): LatLngBounds {
        val visibleRegion = huaweiMap.projection.visibleRegion
        // Bounds are built from the near-left and far-right corners only, the same pair
        // getProjectionRadius measures between.
        return LatLngBounds.Builder(context)
            .add(LatLng.fromHuaweiLatLng(visibleRegion.nearLeft))
            .add(LatLng.fromHuaweiLatLng(visibleRegion.farRight))
            .build()
    }

    override fun removeMarkers() {
        // Clears the entire SDK map in one call instead of removing tracked markers one by one.
        // The markers and circles maps are not emptied here.
        huaweiMap.clear()
    }
}

/*
 * Declares the map operations the app uses, expressed in its own helper types, so callers never
 * touch the Huawei SDK directly; HuaweiMapWrapper implements it. Markers and circles are addressed
 * by the string ids that addMarker and addCircle return, which the update and remove calls take
 * back.
 */
package com.alvalin.android.shmudroid.util.huawei

import android.content.Context
import android.graphics.Point

import com.alvalin.android.shmudroid.util.huawei.helper.CameraPosition
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayOptions
import com.alvalin.android.shmudroid.util.huawei.helper.GroundOverlayWrapper
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import com.alvalin.android.shmudroid.util.huawei.helper.LatLngBounds
import com.alvalin.android.shmudroid.util.huawei.helper.Polyline
import com.alvalin.android.shmudroid.util.huawei.location.Markerable

interface MapInterface {

    fun getCameraPosition(): CameraPosition

    /**
     * The four animateCamera overloads differ in what they change: a full camera position, a
     * target with a duration, a target with an optional zoom, or bounds fitted into a pixel area.
     */
    fun animateCamera(
        cameraPosition: CameraPosition,
        onFinish: (() -> Unit)?,
        onCancel: (() -> Unit)?
    )

    fun animateCamera(
        latLng: LatLng,
        duration: Int,
        onFinish: (() -> Unit)?,
        onCancel: (() -> Unit)?
    )

    fun animateCamera(latLng: LatLng, zoom: Float?)

    fun animateCamera(
        bounds: LatLngBounds,
        width: Int,
        height: Int,
        padding: Int
    )

    fun setOnCameraIdleListener(callback: () -> Unit)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)

    fun toScreenLocation(latLng: LatLng): Point

    fun fromScreenLocation(point: Point): LatLng

    fun setToolbarEnabled(enabled: Boolean)

    fun getProjectionRadius(): Float

    fun setOnCameraMoveListener(function: () -> Unit)

    fun setOnMapLongClickListener(function: (LatLng) -> Unit)

    fun addMarker(marker: Markerable): String

    /**
     * Kotlin overrides inherit these default values, so a call on an implementation that omits
     * zoom uses 7f.
     */
    fun moveCamera(markerLatLng: LatLng, zoom: Float = 7f)

    fun moveCamera(zoom: Float = 7f)

    fun stopAnimation()

    /**
     * The lambda receives the clicked marker's id, and its Boolean becomes the map's click-handler
     * result.
     */
    fun setOnMarkerClickListener(function: (String) -> Boolean)

    fun updateMarkerPosition(id: String, location: LatLng)

    fun removeMarker(id: String)

    fun addCircle(circle: Circle): String

    fun removeCircle(id: String)

    fun updateCirclePosition(id: String, location: LatLng)

    /**
     * The listener receives the SDK's reason code for why the camera started moving.
     */
    fun setOnCameraMoveStartedListener(function: (Int) -> Unit)

    fun addPolyline(polyline: Polyline)

    /**
     * A padding of 0 fits the bounds edge to edge.
     */
    fun moveCameraFromBounds(bounds: LatLngBounds, padding: Int = 0)

    fun setMapToolbarEnabled(enabled: Boolean)

    fun setMapStyleFromResource(context: Context, resource: Int)

    fun setAllGesturesEnabled(enabled: Boolean)

    fun setOnMapClickListener(function: () -> Unit)

    fun addGroundOverlay(groundOverlayOptions: GroundOverlayOptions): GroundOverlayWrapper

    fun getVisibleBounds(context: Context): LatLngBounds

    fun removeMarkers()
}

/*
 * Holds camera state that does not depend on either map library. It is converted from a Google or
 * a Huawei CameraPosition through the Builder, which turns the target into the shared LatLng and
 * copies zoom, bearing and tilt unchanged. The private constructor means instances come only from
 * the converters or Builder.build().
 */
package com.alvalin.android.shmudroid.util.huawei.helper

class CameraPosition private constructor(
    val target: LatLng?,
    val zoom: Float,
    val bearing: Float?,
    val tilt: Float?,
){
    companion object{
        fun fromGoogleCameraPosition(cameraPosition: com.google.android.gms.maps.model.CameraPosition):CameraPosition {
            return Builder().apply {
                target(LatLng.fromGoogleLatLng(cameraPosition.target))
                zoom(cameraPosition.zoom)
                bearing(cameraPosition.bearing)
                tilt(cameraPosition.tilt)
            }.build()
        }

        fun fromHuaweiCameraPosition(cameraPosition: com.huawei.hms.maps.model.CameraPosition):CameraPosition {
            return Builder().apply {
                target(LatLng.fromHuaweiLatLng(cameraPosition.target))
                zoom(cameraPosition.zoom)
                bearing(cameraPosition.bearing)
                tilt(cameraPosition.tilt)
            }.build()
        }
    }

    /**
     * With no setter called, build() gives a null target, bearing and tilt at zoom 6. Both
     * converters set every field, so these defaults appear only with a hand-made Builder.
     */
    data class Builder(
        var target: LatLng? = null,
        var zoom: Float = 6f,
        var bearing: Float? = null,
        var tilt: Float? = null,
    )
    {
        /**
         * Each setter returns the Builder, so calls chain, as in
         * Builder().target(p).zoom(10f).build().
         */
        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun bearing(bearing: Float) = apply { this.bearing = bearing }
        fun tilt(tilt: Float) = apply { this.tilt = tilt }
        fun build() = CameraPosition(target, zoom, bearing, tilt)
    }

}

/*
 * Holds optional Huawei and Google ground overlay handles, so callers can change the image without
 * checking which backend is in use.
 */
package com.alvalin.android.shmudroid.util.huawei.helper

import android.graphics.Bitmap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.BitmapDescriptorFactory as GoogleBitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay as GoogleGroundOverlay

data class GroundOverlayWrapper(
    var huaweiGroundOverlay: GroundOverlay? = null,
    var googleGroundOverlay: GoogleGroundOverlay? = null,
){
    /***
     * Will update the ground overlay images
     */
    fun setImage(bitmap: Bitmap){
        // Each handle is null-checked, so only the handles that are set get updated; when both are
        // null the call does nothing.
        huaweiGroundOverlay?.setImage(BitmapDescriptorFactory.fromBitmap(bitmap))
        // Each library needs its own BitmapDescriptorFactory to convert the bitmap.
        googleGroundOverlay?.setImage(GoogleBitmapDescriptorFactory.fromBitmap(bitmap))
    }
}

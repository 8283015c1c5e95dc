// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// an image laid over bounds on a HuaweiMap. The stand-in map draws nothing, so a new image is not kept.
package com.huawei.hms.maps.model;

public final class GroundOverlay {
    /** Made by HuaweiMap.addGroundOverlay. */
    public GroundOverlay() {
    }

    public void setImage(BitmapDescriptor image) {
    }
}

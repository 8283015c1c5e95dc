// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// what a ground overlay is made from. The stand-in map draws nothing, so the values are not kept.
package com.huawei.hms.maps.model;

public final class GroundOverlayOptions {
    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        return this;
    }
}

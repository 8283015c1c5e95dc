// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// an image for a marker or ground overlay. The stand-in map draws nothing, so the image is not kept.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}

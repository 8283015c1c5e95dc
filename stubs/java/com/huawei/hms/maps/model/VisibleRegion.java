// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// two corners of the part of the map on screen (near = bottom of the view, far = top).
package com.huawei.hms.maps.model;

/**
 * Only two corners are kept; Map Kit's VisibleRegion also has nearRight, farLeft and latLngBounds.
 */
public final class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.farRight = farRight;
    }
}

// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// what a marker is made from: its position (the stand-in map draws nothing, so the icon is not kept).
package com.huawei.hms.maps.model;

public final class MarkerOptions {
    private LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}

// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// what a circle is made from: its centre (the stand-in map draws nothing, so radius, colours and
// stroke width are not kept).
package com.huawei.hms.maps.model;

public final class CircleOptions {
    private LatLng mCenter;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    LatLng getCenter() {
        return mCenter;
    }
}

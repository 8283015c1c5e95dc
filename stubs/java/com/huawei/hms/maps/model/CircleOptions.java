// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// what a circle is made from: centre, radius in metres, colours, stroke width.
package com.huawei.hms.maps.model;

public final class CircleOptions {
    private LatLng mCenter;
    private double mRadius;
    private int mStrokeColor = 0xff000000;
    private float mStrokeWidth = 10f;
    private int mFillColor = 0;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public LatLng getCenter() {
        return mCenter;
    }

}

// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a circle on a HuaweiMap, with a map-unique id and its centre. The stand-in map draws nothing, so
// removing a circle changes nothing to see.
package com.huawei.hms.maps.model;

public final class Circle {
    private final String mId;
    private LatLng mCenter;

    /** Made by HuaweiMap.addCircle. */
    public Circle(String id, CircleOptions options) {
        mId = id;
        mCenter = options.getCenter();
    }

    public String getId() {
        return mId;
    }

    /** Lets Kotlin callers write `center = …`. */
    public LatLng getCenter() {
        return mCenter;
    }

    public void setCenter(LatLng center) {
        mCenter = center;
    }

    public void remove() {
    }
}

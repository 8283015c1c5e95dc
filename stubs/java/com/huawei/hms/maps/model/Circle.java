// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a circle on a HuaweiMap, with a map-unique id; remove() takes it off the map.
package com.huawei.hms.maps.model;

import java.util.Collection;

public final class Circle {
    private final String mId;
    private final Collection<? super Circle> mOwner;
    private LatLng mCenter;

    /** Made by HuaweiMap.addCircle; owner is the map's shape list. */
    public Circle(String id, CircleOptions options, Collection<? super Circle> owner) {
        mId = id;
        mCenter = options.getCenter();
        mOwner = owner;
    }

    public String getId() {
        return mId;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setCenter(LatLng center) {
        mCenter = center;
    }

    public void remove() {
        mOwner.remove(this);
    }
}

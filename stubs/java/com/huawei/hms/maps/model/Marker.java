// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a marker on a HuaweiMap, with a map-unique id; remove() takes it off the map.
package com.huawei.hms.maps.model;

import java.util.Collection;

public final class Marker {
    private final String mId;
    private final Collection<? super Marker> mOwner;
    private LatLng mPosition;

    /** Made by HuaweiMap.addMarker; owner is the map's marker list. */
    public Marker(String id, MarkerOptions options, Collection<? super Marker> owner) {
        mId = id;
        mPosition = options.getPosition();
        mOwner = owner;
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void remove() {
        mOwner.remove(this);
    }
}

// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a polyline on a HuaweiMap; remove() takes it off the map.
package com.huawei.hms.maps.model;

import java.util.Collection;

public final class Polyline {
    private final Collection<? super Polyline> mOwner;

    /** Made by HuaweiMap.addPolyline; owner is the map's shape list. */
    public Polyline(Collection<? super Polyline> owner) {
        mOwner = owner;
    }

    public void remove() {
        mOwner.remove(this);
    }
}

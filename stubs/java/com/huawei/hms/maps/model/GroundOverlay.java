// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// an image laid over bounds on a HuaweiMap; its image can be replaced.
package com.huawei.hms.maps.model;

import java.util.Collection;

public final class GroundOverlay {
    private final Collection<? super GroundOverlay> mOwner;
    private final LatLngBounds mBounds;
    private BitmapDescriptor mImage;

    /** Made by HuaweiMap.addGroundOverlay; owner is the map's shape list. */
    public GroundOverlay(GroundOverlayOptions options, Collection<? super GroundOverlay> owner) {
        mImage = options.getImage();
        mBounds = options.getBounds();
        mOwner = owner;
    }

    public void setImage(BitmapDescriptor image) {
        mImage = image;
    }

    public void remove() {
        mOwner.remove(this);
    }
}

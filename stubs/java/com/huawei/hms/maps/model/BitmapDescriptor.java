// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// an image for a marker or ground overlay.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}

// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// makes BitmapDescriptors.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // Ignores the bitmap, unlike Map Kit, whose descriptor shows that image.
        return new BitmapDescriptor();
    }
}

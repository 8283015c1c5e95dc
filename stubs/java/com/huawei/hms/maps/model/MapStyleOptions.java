// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a map style. The stand-in map draws nothing, so the style resource is not read.
package com.huawei.hms.maps.model;

import android.content.Context;

public final class MapStyleOptions {
    private MapStyleOptions() {
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        return new MapStyleOptions();
    }
}

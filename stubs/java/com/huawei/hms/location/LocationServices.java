// Stand-in for Huawei HMS Location Kit (com.huawei.hms.location), which no registry serves:
// hands out the fused location client.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

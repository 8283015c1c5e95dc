// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// the stand-in map needs no set-up, so initialising does nothing.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}

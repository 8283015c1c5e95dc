// Stand-in for Huawei location-lite (com.huawei.location.lite), which no registry serves: the
// directory where the location SDK keeps its files, the app's files directory.
package com.huawei.location.lite.common.util;

import android.content.Context;

public final class LocationUtil {
    private LocationUtil() {
    }

    public static String getFilePath(Context context) {
        return context.getFilesDir().getPath();
    }
}

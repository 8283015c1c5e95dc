// Stand-in for Huawei location-lite (com.huawei.location.lite), which no registry serves: the
// application context, taken from the running process.
package com.huawei.location.lite.common.android.context;

import android.content.Context;

public final class ContextUtil {
    private ContextUtil() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}

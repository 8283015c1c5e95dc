/*
 * Builds two path strings once, at class load: yn is the location file directory plus a separator,
 * and Vw is that directory plus a separator plus libVdr.so.
 */
package com.huawei.location.vdr.util;

import com.huawei.location.lite.common.android.context.ContextUtil;
import com.huawei.location.lite.common.util.LocationUtil;

import java.io.File;

public final class FB {
    public static final String yn =
            LocationUtil.getFilePath(ContextUtil.getContext()) + File.separator;
    public static final String Vw =
            LocationUtil.getFilePath(ContextUtil.getContext()) + File.separator + "libVdr.so";
}

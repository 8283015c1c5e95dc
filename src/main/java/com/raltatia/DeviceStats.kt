package com.raltatia

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object DeviceStats {
    /** The host app's version code. */
    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return PackageInfoCompat.getLongVersionCode(packageInfo)
    }
}

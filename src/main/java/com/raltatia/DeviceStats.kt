package com.raltatia

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

object DeviceStats {
    /** The host app's version code. */
    @JvmStatic
    fun getVersionCode(context: Context): Long {
        // The app's own package is always installed, so this lookup finds it.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 this includes versionCodeMajor in the upper 32 bits.
        return PackageInfoCompat.getLongVersionCode(packageInfo)
    }

    /** The device's API level. */
    @JvmStatic
    fun apiLevel(context: Context): Int = Build.VERSION.SDK_INT

    /** The device's total memory in bytes, or -1 when it cannot be read. */
    @JvmStatic
    fun memoryBytes(context: Context): Long {
        // -1 when the system service is missing or is not an ActivityManager.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return -1L
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }
}

/*
 * Answers whether the app currently holds particular Android permissions. Each method checks
 * exactly one permission through ContextCompat against the given context. The exception is
 * hasLocationPermission, which accepts either coarse or fine location.
 */
package com.raltatia

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val context: Context,
    private val sdkVersion: Int
) {

    /**
     * Coarse location is checked first, and fine location is queried only when coarse is not
     * granted; either one makes the result true.
     */
    fun hasLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasBasicPhoneStatePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_BASIC_PHONE_STATE)
    }

    fun hasFineLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasBackgroundLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    fun hasWifiStatePermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_WIFI_STATE)
    }

    fun hasBootCompletedPermission(): Boolean {
        return hasPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED)
    }

    fun hasIgnoreBatteryOptimizationsPermission(): Boolean {
        return hasPermission(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
    }

    fun hasNetworkStatePermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    }

    fun hasCoarseLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasPhoneStatePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Returns true only for PERMISSION_GRANTED; any other result from checkSelfPermission counts
     * as not held.
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}

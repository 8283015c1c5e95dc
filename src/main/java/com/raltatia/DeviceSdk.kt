package com.raltatia

import android.os.Build

/**
 * Tells which Android API level the device runs, so newer platform calls are only made where they
 * exist.
 */
class DeviceSdk {

    /**
     * Read once, when the object is built; the API level does not change while the process runs.
     */
    private val sdkInt = Build.VERSION.SDK_INT

    /** The platform calls the SDK relies on throughout (e.g. the app's minSdkVersion) came with API 24. */
    fun isSupported(): Boolean = sdkInt >= Build.VERSION_CODES.N

    fun isApi30OrAbove(): Boolean = sdkInt >= Build.VERSION_CODES.R

    fun isApi31OrAbove(): Boolean = sdkInt >= Build.VERSION_CODES.S

    fun isApi34OrAbove(): Boolean = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    fun isApi35OrAbove(): Boolean = sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM
}

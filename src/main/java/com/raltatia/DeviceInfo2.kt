/*
 * Caches device facts taken from the context and DeviceStats. A value of -1 marks a reading that
 * was not yet available, so the accessors fetch it again.
 */
package com.raltatia

import android.content.Context
import kotlin.KotlinVersion

class DeviceInfo2(
    val context: Context,
    deviceSdk: DeviceSdk
) {
    var packageName: String = context.packageName
    var cachedMemoryBytes = DeviceStats.memoryBytes(context)
    var cachedApiLevel = DeviceStats.apiLevel(context)
    /**
     * These flags are fixed at construction, even if a later apiLevel() call would return a
     * different level.
     */
    val isApi29OrAbove = apiLevel() >= 29
    val isApi31OrAbove = apiLevel() >= 31

    init {
        apiLevel()
    }

    /**
     * Stays at -1 until something assigns it.
     */
    var cachedTimestamp = -1L
    val kotlinVersion = KotlinVersion.CURRENT.toString()
    /**
     * Null when deviceSdk reports it is not supported.
     */
    val minSdkVersion = if (deviceSdk.isSupported()) {
        context.applicationInfo.minSdkVersion
    } else null

    // Reads the value again when it was not available before
    fun apiLevel(): Int {
        if (cachedApiLevel == -1) {
            cachedApiLevel = DeviceStats.apiLevel(context)
        }
        return cachedApiLevel
    }

    fun memoryBytes(): Long {
        if (cachedMemoryBytes == -1L) {
            cachedMemoryBytes = DeviceStats.memoryBytes(context)
        }
        return cachedMemoryBytes
    }
}

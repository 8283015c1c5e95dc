package com.raltatia

import android.os.Build

/**
 * Build.SOC_MANUFACTURER, SKU, SOC_MODEL and ODM_SKU exist only from API 31. Each getter returns
 * null unless deviceSdk reports support.
 */
internal class DeviceHardware(private val deviceSdk: SdkChecker) {

    // The manufacturer of the SoC, or null when not supported.
    fun getSocManufacturer(): String? {
        return if (deviceSdk.isSupported()) {
            Build.SOC_MANUFACTURER
        } else {
            null
        }
    }

    // The SKU of the hardware, or null when not supported.
    fun getSku(): String? {
        return if (deviceSdk.isSupported()) {
            Build.SKU
        } else {
            null
        }
    }

    // The model of the SoC, or null when not supported.
    fun getSocModel(): String? {
        return if (deviceSdk.isSupported()) {
            Build.SOC_MODEL
        } else {
            null
        }
    }

    // The ODM SKU of the hardware, or null when not supported.
    fun getOdmSku(): String? {
        return if (deviceSdk.isSupported()) {
            Build.ODM_SKU
        } else {
            null
        }
    }


    /**
     * MANUFACTURER and HARDWARE exist on all API levels and need no SDK gate. Both are read on
     * every access.
     */
    companion object {
        internal val manufacturer: String
            get() = Build.MANUFACTURER

        /**
         * The name of the hardware.
         */
        internal val hardware: String
            get() = Build.HARDWARE
    }
}

package com.raltatia

import android.os.Build

/**
 * Tells whether the device's API level offers a platform feature the SDK reads.
 */
class SdkChecker {

    /**
     * Read once at construction, since a running device's API level does not change.
     */
    private val sdkInt = Build.VERSION.SDK_INT

    /** Build.SOC_MANUFACTURER, SKU, SOC_MODEL and ODM_SKU came with API 31. */
    fun isSupported(): Boolean = sdkInt >= Build.VERSION_CODES.S

    /** The string MCC/MNC, BSIC and operator names of a cell identity came with API 28. */
    fun hasExtendedCellInfo(): Boolean = sdkInt >= Build.VERSION_CODES.P

    /** CellIdentityGsm.getArfcn came with API 24. */
    fun hasArfcn(): Boolean = sdkInt >= Build.VERSION_CODES.N

    /** CellIdentity.getAdditionalPlmns came with API 30. */
    fun hasAdditionalPlmns(): Boolean = sdkInt >= Build.VERSION_CODES.R
}

/*
 * Bundles kilobyte and day counts, both defaulting to zero, with an app status mode.
 */
package com.raltatia

data class DataUsageLimits(
    val kilobytes: Long = 0,
    val days: Long = 0,
    val appStatusMode: AppStatusMode = DefaultAppStatusMode
)

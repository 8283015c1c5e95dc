package com.raltatia

import android.os.Build

/**
 * What the SDK decides from the device alone. No remote config is kept yet, so the SDK counts as
 * enabled.
 */
class SdkRuntimeConfig {

    /** The SDK's work is scheduled through JobScheduler, which came with API 21. */
    val canRunOnThisApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    val isSdkEnabled = true

    /**
     * One instance, so useJobService and SdkComponents.jobServiceSettings read the same settings.
     */
    val jobServiceSettings = JobServiceSettings()

    fun useJobService(): Boolean = jobServiceSettings.shouldUseJobService()
}

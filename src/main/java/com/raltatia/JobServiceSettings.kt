package com.raltatia

import android.os.Build

/**
 * From API 26 an app in the background may not start a service, so the SDK's bundles go to its
 * job service there (job transient extras are API 26 too), and to the started service below it.
 */
class JobServiceSettings {
    fun shouldUseJobService(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

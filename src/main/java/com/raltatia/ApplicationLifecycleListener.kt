package com.raltatia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows, on the process lifecycle, whether the app is in the foreground.
 */
class ApplicationLifecycleListener : DefaultLifecycleObserver {

    @Volatile
    var isAppInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isAppInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isAppInForeground = false
    }
}

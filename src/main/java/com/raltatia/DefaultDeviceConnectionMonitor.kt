package com.raltatia

/**
 * Watches the device's connection for the SDK. Nothing in the build starts it yet; release()
 * marks it stopped.
 */
class DefaultDeviceConnectionMonitor {
    @Volatile
    var started = false
        private set

    fun release() {
        started = false
    }
}

package com.raltatia

/**
 * Watches the device's connection for the SDK. Nothing in the build starts it, so release() has
 * nothing to stop.
 */
class DefaultDeviceConnectionMonitor {
    /**
     * Has no effect, so repeated calls change nothing.
     */
    fun release() {
    }
}

package com.raltatia

import android.content.BroadcastReceiver

/**
 * Base of the SDK's receivers: gives them the SDK's service locator.
 */
abstract class BaseReceiver : BroadcastReceiver() {
    /**
     * A getter, so every read returns the SdkRegistry object itself.
     */
    val serviceLocator: SdkRegistry
        get() = SdkRegistry
}

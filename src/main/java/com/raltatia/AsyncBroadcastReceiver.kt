/*
 * Base receiver that attaches the application context to SdkRegistry, then runs the subclass's
 * handleIntent on the registry's executor rather than inside onReceive, which is final.
 */
package com.raltatia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class AsyncBroadcastReceiver(
    val serviceLocator: SdkRegistry = SdkRegistry
) : BroadcastReceiver() {

    final override fun onReceive(context: Context, intent: Intent) {
        SdkRegistry.attachContext(context.applicationContext)
        serviceLocator.executor.execute {
            handleIntent(context, intent)
        }
    }

    abstract fun handleIntent(context: Context, intent: Intent)

    open val isEnabled: Boolean = true
}

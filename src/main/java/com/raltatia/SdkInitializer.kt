/*
 * Starts the SDK once per process when the config enables it. It hands an initialise bundle either
 * to the job service or to a started service, registers a device-idle receiver and re-attaches the
 * lifecycle listener on the main thread. It then configures the components with the secret, and
 * its callback sends a tasks bundle through the same service choice.
 */
package com.raltatia

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner

import com.raltatia.sdk.api.RaltatiaSdk
import com.raltatia.sdk.data.task.ExecutingJobService
import com.raltatia.sdk.data.task.TaskSdkService

import java.util.concurrent.atomic.AtomicBoolean

internal object SdkInitializer : InitializerBase() {

    /**
     * Flips to true on the first enabled call and never back, so later calls do nothing.
     */
    private val sdkInitialised = AtomicBoolean(false)

    fun initialise(
        context: Context,
        apiConfigSecret: String
    ) {
        val components = SdkRegistry.components
        components.setApplicationContext(context.applicationContext)
        // compareAndSet runs only when the SDK is enabled, so a disabled call leaves the flag
        // false and a later enabled call can still initialise.
        if (components.config().isSdkEnabled && sdkInitialised.compareAndSet(false, true)) {
            val bundle = components.stateHolder().createInitialiseSdkBundle(apiConfigSecret)
            components.setApplicationContext(context.applicationContext)
            if (components.jobServiceSettings().shouldUseJobService()) {
                ExecutingJobService.start(context, bundle)
            } else {
                val intent = Intent(context, TaskSdkService::class.java)
                intent.putExtras(bundle)
                context.startService(intent)
            }

            // The device-idle broadcast reaches only receivers registered at run time.
            val deviceIdleReceiver = DeviceIdleReceiver()
            ContextCompat.registerReceiver(
                context.applicationContext,
                deviceIdleReceiver,
                deviceIdleReceiver.getIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            val applicationLifecycleListener = components.applicationLifecycleListener()
            try {
                val processLifecycleOwner = ProcessLifecycleOwner.get()
                // Re-register the listener on the process lifecycle
                components.mainThreadExecutor().execute {
                    processLifecycleOwner.lifecycle.removeObserver(applicationLifecycleListener)
                }
                components.mainThreadExecutor().execute {
                    processLifecycleOwner.lifecycle.addObserver(applicationLifecycleListener)
                }
            } catch (e: Error) {
            }

            components.configure(apiConfigSecret) {
                // This is re-checked when the callback runs, so tasks start only if the SDK is
                // still enabled at that point.
                if (RaltatiaSdk.isEnabled(context)) {
                    val registry = SdkRegistry.components
                    val tasksBundle = registry.stateHolder().createInitialiseTasksBundle()
                    registry.setApplicationContext(context.applicationContext)
                    if (registry.jobServiceSettings().shouldUseJobService()) {
                        ExecutingJobService.start(context, tasksBundle)
                    } else {
                        val intent = Intent(context, TaskSdkService::class.java)
                        intent.putExtras(tasksBundle)
                        context.startService(intent)
                    }
                }
            }
        }
    }
}

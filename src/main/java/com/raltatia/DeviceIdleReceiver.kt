/*
 * Listens for device idle mode changes and asks the SDK to reschedule its tasks once the device
 * leaves idle mode. Rescheduling runs on the service locator's executor rather than in onReceive.
 */
package com.raltatia

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PowerManager
import com.raltatia.sdk.data.task.ExecutingJobService
import com.raltatia.sdk.data.task.TaskSdkService

class DeviceIdleReceiver : BaseReceiver(), ReceiverFilter {

    override fun onReceive(context: Context, intent: Intent) {
        // Only the idle-mode change action is handled. The power manager is then checked, so
        // entering idle mode does nothing.
        if (intent.action == PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED) {
            val powerManager = SdkRegistry.getPowerManager()
            if (!powerManager.isDeviceIdleMode()) {
                serviceLocator.executor.execute {
                    rescheduleTasks(context)
                }
            }
        }
    }

    override fun getIntentFilter(): IntentFilter {
        return deviceIdleFilter
    }

    companion object {
        /**
         * A single filter instance is shared by every receiver and holds only the idle-mode
         * action.
         */
        private val deviceIdleFilter = IntentFilter().apply {
            addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }

        /**
         * Sends a RESCHEDULE_TASKS bundle to the job service where the SDK uses it, otherwise
         * starts TaskSdkService with it.
         */
        private fun rescheduleTasks(context: Context) {
            val bundle = Bundle()
            bundle.putExecutionType(ExecutionType.RESCHEDULE_TASKS)
            val appContext = context.applicationContext
            // The application context is attached to SdkRegistry before sdkConfig is read to pick
            // the start path.
            SdkRegistry.attachContext(appContext)
            if (SdkRegistry.sdkConfig.useJobService()) {
                ExecutingJobService.start(context, bundle)
                return
            }
            val intent = Intent(context, TaskSdkService::class.java).apply {
                putExtras(bundle)
            }
            context.startService(intent)
        }
    }
}

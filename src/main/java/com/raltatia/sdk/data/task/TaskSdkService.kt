package com.raltatia.sdk.data.task

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.raltatia.SdkRegistry

/**
 * Runs the command of each bundle the SDK sends when it does not use its job service.
 */
class TaskSdkService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SdkRegistry.attachContext(applicationContext)
        intent?.extras?.let { SdkRegistry.components.stateHolder().createCommand(it)?.run() }
        // Stops only if this is the latest start id, so a newer start keeps the service running.
        stopSelf(startId)
        // The service is not restarted if killed, and a command that was not delivered is dropped.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

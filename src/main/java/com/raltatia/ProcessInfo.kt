package com.raltatia

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.raltatia.sdk.data.task.TaskSdkService

/**
 * Tells whether the running process is the one the SDK's services are declared to run in.
 */
class ProcessInfo(private val context: Context) {

    /**
     * Recomputed on each read. It is false when TaskSdkService cannot be found in the manifest.
     */
    val isMyProcess: Boolean
        get() {
            val sdkProcessName = try {
                val service = ComponentName(context, TaskSdkService::class.java)
                // The declared process name; without an android:process attribute it is the
                // application's own process name.
                context.packageManager.getServiceInfo(service, 0).processName
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            return sdkProcessName == currentProcessName()
        }

    private fun currentProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        // Below API 28 the name is found by matching this pid among the running processes. The
        // result is null when no entry matches.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }
            ?.processName
    }
}

/*
 * Puts the schedule-task execution type and the task name into one bundle, then hands it to a job
 * service or to a started service, as the SDK config chooses.
 */
package com.raltatia.sdk.data.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raltatia.ExecutionType
import com.raltatia.SdkRegistry
import com.raltatia.putExecutionType

/**
 * Asks the SDK's services to run one named task now.
 */
object TaskScheduler {
    @JvmStatic
    fun schedule(context: Context, taskName: String) {
        val bundle = Bundle()
        bundle.putExecutionType(ExecutionType.SCHEDULE_TASK)
        bundle.putString("TASK_NAME", taskName)
        // Both branches carry the same bundle; only the way it is delivered changes.
        if (SdkRegistry.sdkConfig.useJobService()) {
            ExecutingJobService.start(context, bundle)
        } else {
            val intent = Intent(context, TaskSdkService::class.java)
            intent.putExtras(bundle)
            context.startService(intent)
        }
    }
}

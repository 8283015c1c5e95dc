/*
 * Converts between an AlarmTaskWrapper and an Android Bundle despite the JSON-named methods.
 * toJson writes the task id, the task name and six schedule fields, and fromJson reads them back
 * into a wrapper. Both methods cast their Any input, so the wrong type throws ClassCastException.
 */
package com.raltatia

import android.os.Bundle

class AlarmManagerJobDataMapper : JsonCodec<Any, Any> {

    override fun fromJson(input: Any): Any {
        val bundle = input as Bundle
        // Bundle.getLong returns 0 for an absent key, and a missing task name becomes an empty
        // string.
        val taskId = bundle.getLong("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID")
        val pipelineTask = bundle.getString("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK") ?: ""
        // Only the initial-delay key decides whether a schedule is read. Once it is present, any
        // other missing schedule key reads as 0, and without it Schedule.DEFAULT is used.
        val schedule = if (bundle.containsKey("key_initial_delay")) {
            Schedule(
                initialDelayInMillis = bundle.getLong("key_initial_delay"),
                repeatPeriodInMillis = bundle.getLong("key_repeat_period"),
                repeatCount = bundle.getInt("key_repeat_count"),
                lastSuccessfulExecutionTime = bundle.getLong("key_last_successful_execution_time"),
                scheduleExecutionTime = bundle.getLong("key_schedule_execution_time"),
                currentExecutionCount = bundle.getInt("key_current_execution_count"),
            )
        } else {
            Schedule.DEFAULT
        }

        return AlarmTaskWrapper(taskId, pipelineTask, schedule)
    }

    override fun toJson(input: Any): Any {
        val taskWrapper = input as AlarmTaskWrapper
        val bundle = Bundle()
        bundle.putLong("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", taskWrapper.id)
        bundle.putString("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", taskWrapper.pipelineTask)
        val schedule = taskWrapper.schedule
        // toJson always writes this key, so a Bundle produced here always takes the first branch
        // in fromJson.
        bundle.putLong("key_initial_delay", schedule.initialDelayInMillis)
        bundle.putLong("key_repeat_period", schedule.repeatPeriodInMillis)
        bundle.putInt("key_repeat_count", schedule.repeatCount)
        bundle.putLong("key_last_successful_execution_time", schedule.lastSuccessfulExecutionTime)
        bundle.putLong("key_schedule_execution_time", schedule.scheduleExecutionTime)
        bundle.putInt("key_current_execution_count", schedule.currentExecutionCount)

        return bundle
    }

}

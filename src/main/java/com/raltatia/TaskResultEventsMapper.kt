package com.raltatia

import org.json.JSONObject

class TaskResultEventsMapper : JsonConverter<TaskLoggerResult>() {

    override fun fromJson(input: JSONObject): TaskLoggerResult {
        val jsonObject = input
        val commonFields = parseCommonFields(jsonObject)

        // A missing key gives an empty string, not null, so the result always holds some events
        // value.
        val events = jsonObject.optString("task_result_events")

        return TaskLoggerResult(
            id = commonFields.id,
            taskId = commonFields.taskId,
            timeOfResult = commonFields.timeOfResult,
            taskName = commonFields.taskName,
            dataEndpoint = commonFields.dataEndpoint,
            jobType = commonFields.jobType,
            events = events
        )
    }

    override fun toJson(input: TaskLoggerResult): JSONObject {
        val taskLoggerResult = input
        val json = super.toJson(taskLoggerResult)
        // A null events value removes the key, as JSONObject.put does for null.
        json.put("task_result_events", taskLoggerResult.events)
        return json
    }
}

package com.raltatia

import org.json.JSONObject

class TaskResultEventsMapper : JsonConverter() {

    override fun fromJson(input: Any): Any {
        val jsonObject = input as JSONObject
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

    override fun toJson(input: Any): JSONObject {
        val taskLoggerResult = input as TaskLoggerResult
        val json = super.toJson(taskLoggerResult)
        // A null events value removes the key, as JSONObject.put does for null.
        json.put("task_result_events", taskLoggerResult.events)
        return json
    }
}

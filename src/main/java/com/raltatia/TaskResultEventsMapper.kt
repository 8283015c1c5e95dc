/*
 * Maps task logger results to and from JSON. It adds the events value under task_result_events to
 * the common fields that the JsonConverter base reads and writes.
 */
package com.raltatia

import org.json.JSONObject

class TaskResultEventsMapper : JsonConverter<TaskLoggerResult>() {

    override fun fromJson(input: JSONObject): TaskLoggerResult {
        val commonFields = parseCommonFields(input)

        // optString returns its default instead of null when the key is missing.
        val events = input.optString("task_result_events")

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
        val json = super.toJson(input)
        // The events are written under the same key that fromJson reads, so the two methods
        // round-trip.
        json.put("task_result_events", input.events)
        return json
    }
}

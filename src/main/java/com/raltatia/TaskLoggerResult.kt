/*
 * Carries a task logger job's events string alongside the common job result fields and writes the
 * events into a JSON object when they are present. equals, hashCode and toString are written by
 * hand over the same seven fields. A new field therefore has to be added to all three, so that
 * equal objects keep hashing alike.
 */
package com.raltatia

import org.json.JSONObject

class TaskLoggerResult(
    override val id: Long,
    override val taskId: Long,
    override val timeOfResult: Long,
    override val taskName: String,
    override val dataEndpoint: String,
    override val jobType: String,
    val events: String?
) : JobResult() {

    /**
     * Compares every field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TaskLoggerResult) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (taskId != other.taskId) {
            return false
        }
        if (taskName != other.taskName) {
            return false
        }
        if (timeOfResult != other.timeOfResult) {
            return false
        }
        if (dataEndpoint != other.dataEndpoint) {
            return false
        }
        if (jobType != other.jobType) {
            return false
        }
        if (events != other.events) {
            return false
        }
        return true
    }

    /**
     * Combines the hash codes of every field.
     */
    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 chaining. A null events string adds 0, which matches
        // equals, where two null events count as equal.
        var result = id.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + taskName.hashCode()
        result = 31 * result + timeOfResult.hashCode()
        result = 31 * result + dataEndpoint.hashCode()
        result = 31 * result + jobType.hashCode()
        result = 31 * result + (events?.hashCode() ?: 0)
            return result
    }

    /**
     * Lists all fields.
     */
    override fun toString(): String {
        return "TaskLoggerResult(" +
                "id=$id, " +
                "taskId=$taskId, " +
                "taskName=$taskName, " +
                "timeOfResult=$timeOfResult, " +
                "dataEndpoint=$dataEndpoint, " +
                "jobType=$jobType, " +
                "events=$events)"
    }

    /**
     * Only task_result_events is written here. The other fields are not added by this method.
     */
    override fun addToJson(jsonObject: JSONObject) {
        // The events are only added when present
        if (events != null) {
            jsonObject.put("task_result_events", events)
        }
    }
}

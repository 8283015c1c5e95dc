/*
 * Provides the JSON fields common to every job result: toJson writes id, task id, task name, data
 * endpoint, result time and job type, and parseCommonFields reads them back into a CommonFields
 * value. Subclasses build on the base toJson output and on parseCommonFields to handle their own
 * extra fields.
 */
package com.raltatia

import org.json.JSONObject

abstract class JsonConverter<T : JobResult>: JsonCodec<T, JSONObject> {
    open override fun toJson(input: T): JSONObject {
        return JSONObject().apply {
            put("id", input.id)
            put("task_id", input.taskId)
            put("task_name", input.taskName)
            put("data_endpoint", input.dataEndpoint)
            put("time_of_result", input.timeOfResult)
            put("job_type", input.jobType)
        }
    }

    companion object {
        /**
         * id, task_id and task_name are required, and getLong or getString throws a JSONException
         * when they are missing; the endpoint and job type default to an empty string and the
         * result time to 0.
         */
        fun parseCommonFields(input: JSONObject) = CommonFields(
            id = input.getLong("id"),
            taskId = input.getLong("task_id"),
            taskName = input.getString("task_name"),
            dataEndpoint = input.optString("data_endpoint", ""),
            timeOfResult = input.optLong("time_of_result"),
            jobType = input.optString("job_type", ""),
        )
    }

    /**
     * A plain JobResult carrying only the parsed common fields, used by subclasses as an
     * intermediate before building their own result type.
     */
    class CommonFields(
        override val id: Long,
        override val taskId : Long,
        override val timeOfResult: Long,
        override val taskName: String,
        override val jobType: String,
        override val dataEndpoint: String
    ) : JobResult() {
        override fun addToJson(jsonObject: JSONObject) {
            // Only the common fields, nothing extra to write
        }
    }
}

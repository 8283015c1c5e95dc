/*
 * Represents a config-update job result that carries only identity and timing. The caller supplies
 * the job id, task name and scheduled time. The name is fixed, events are empty, and creation time
 * is taken when the object is built. appendTo adds nothing, so the JSON holds no task-specific
 * fields.
 */
package com.raltatia

import org.json.JSONObject

// Job result for the UPDATE_CONFIG task.
class UpdateConfigTask(
    private val jobId: Long,
    private val taskName: String,
    private val scheduledTime: Long
) : JobResult() {

    override fun getJobId(): Long {
        return jobId
    }

    override fun getTaskName(): String {
        return taskName
    }

    override fun getName(): String {
        return updateConfigName
    }

    override fun getCreatedAt(): Long {
        return createdAt
    }

    override fun getScheduledTime(): Long {
        return scheduledTime
    }

    override fun getEvents(): String {
        return events
    }

    override fun appendTo(jsonObject: JSONObject) {}

    private val events: String = ""
    private val createdAt = System.currentTimeMillis()
    private val updateConfigName = "UPDATE_CONFIG"
}

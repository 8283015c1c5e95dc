/*
 * A JobResult whose fields are all fixed at zero or null, so every instance carries identical
 * values. equals compares all nine fields, which means any two instances are equal. addToJson and
 * hashCode both throw NullPointerException on every call, and toString lists all nine fields.
 */
package com.raltatia

import org.json.JSONObject

internal class SpeedResult : JobResult() {

    override val id: Long = 0

    override val taskId: Long = 0

    override val taskName: String? = null

    override val jobType: String? = null

    override val dataEndpoint: String? = null

    override val timeOfResult: Long = 0

    private val type: String? = null

    private val speed: Long = 0

    private val networkOperator: String? = null

    /**
     * Always throws, so this result cannot be written to JSON.
     */
    override fun addToJson(jsonObject: JSONObject) {
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // SpeedResult is final, so this check accepts only SpeedResult instances and never a
        // subclass.
        if (other !is SpeedResult) return false

        if (id != other.id) return false
        if (taskId != other.taskId) return false
        if (taskName != other.taskName) return false
        if (jobType != other.jobType) return false
        if (dataEndpoint != other.dataEndpoint) return false
        if (timeOfResult != other.timeOfResult) return false
        if (type != other.type) return false
        if (speed != other.speed) return false
        if (networkOperator != other.networkOperator) return false

        return true
    }

    override fun hashCode(): Int {
        // Any hash-based collection such as HashMap or HashSet calls this method, so storing an
        // instance in one throws.
        throw NullPointerException()
    }

    override fun toString(): String {
        return "SpeedResult(id=$id, " +
                "taskId=$taskId, " +
                "taskName=$taskName, " +
                "jobType=$jobType, " +
                "dataEndpoint=$dataEndpoint, " +
                "timeOfResult=$timeOfResult, " +
                "type=$type, " +
                "speed=$speed, " +
                "networkOperator=$networkOperator)"
    }
}

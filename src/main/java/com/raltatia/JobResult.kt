package com.raltatia

import org.json.JSONObject

/**
 * The result of one job of a task. The fields every result shares are written by the result
 * mappers; each result adds its own fields in addToJson.
 */
abstract class JobResult {
    abstract val id: Long
    abstract val taskId: Long
    abstract val taskName: String?
    abstract val jobType: String?
    abstract val dataEndpoint: String?
    abstract val timeOfResult: Long

    /**
     * Writes into the object it is given and returns nothing.
     */
    abstract fun addToJson(jsonObject: JSONObject)
}

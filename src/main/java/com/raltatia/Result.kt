package com.raltatia

import org.json.JSONObject

/**
 * A task the SDK runs on a schedule, with what its JSON description holds.
 */
abstract class Result {
    abstract val intervalMs: Long
    abstract val taskName: String
    abstract val retentionMs: Long
    abstract val createdAtMs: Long
    abstract val description: String
    abstract val taskType: String

    /**
     * Writes this task's fields into the given object in place; nothing is returned.
     */
    abstract fun fillJson(jsonObject: JSONObject)
}

/*
 * Describes a task of type TRIM_DATABASE_TABLES with a given interval, name and retention. It adds
 * nothing to its JSON.
 */
package com.raltatia

import org.json.JSONObject

class TrimDatabaseTablesTask(
    override val intervalMs: Long,
    override val taskName: String,
    override val retentionMs: Long
) : Result() {

    /**
     * The creation time is taken from the clock when the object is constructed.
     */
    override val createdAtMs = System.currentTimeMillis()
    override val description = ""
    override val taskType = "TRIM_DATABASE_TABLES"

    override fun fillJson(jsonObject: JSONObject) {
    }
}

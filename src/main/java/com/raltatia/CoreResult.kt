/*
 * A job result holding a list of core result items, which it writes out as JSON.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

data class CoreResult(
    override val id: Long,
    override val taskId: Long,
    override val taskName: String,
    override val jobType: String,
    override val dataEndpoint: String,
    override val timeOfResult: Long,
    val coreResultItems: List<CoreResultItem>
) : JobResult() {

    /**
     * Each item's toMap output becomes one JSONObject in an array stored under
     * "CORE_RESULT_ITEMS". An empty list still writes an empty array.
     */
    override fun addToJson(jsonObject: JSONObject) {
        JSONArray().also {
            coreResultItems.forEach { coreResultItem ->
                it.put(JSONObject(coreResultItem.toMap()))
            }
            jsonObject.put("CORE_RESULT_ITEMS", it)
        }
    }

    companion object {
        /**
         * Builds a copy that differs only in id. The new result shares the same coreResultItems
         * list instance.
         */
        @JvmStatic
        fun withId(
            coreResult: CoreResult,
            id: Long
        ) = CoreResult(
            id = id,
            taskId = coreResult.taskId,
            taskName = coreResult.taskName,
            jobType = coreResult.jobType,
            dataEndpoint = coreResult.dataEndpoint,
            timeOfResult = coreResult.timeOfResult,
            coreResultItems = coreResult.coreResultItems
        )
    }
}

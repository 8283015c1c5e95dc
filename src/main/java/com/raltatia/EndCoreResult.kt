package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

/**
 * The result of an END_CORE job: the network state records taken when a connection ended.
 */
data class EndCoreResult(
    override val id: Long,
    override val taskId: Long,
    override val taskName: String,
    override val jobType: String,
    override val dataEndpoint: String,
    override val timeOfResult: Long,
    val items: List<NetworkStateRecord>
) : JobResult() {

    override fun addToJson(jsonObject: JSONObject) {
        val jsonArray = JSONArray()
        // Records keep their list order. An empty list still writes the key, with an empty array.
        items.forEach { jsonArray.put(it.toJson()) }
        jsonObject.put("END_CORE_RESULT_ITEMS", jsonArray)
    }
}

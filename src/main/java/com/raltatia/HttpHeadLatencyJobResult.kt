/*
 * Job result holding a list of HTTP HEAD latency measurements, which it writes into a JSON
 * payload.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

data class HttpHeadLatencyJobResult(

    override val id: Long,

    override val taskId: Long,

    override val taskName: String,

    override val jobType: String,

    override val dataEndpoint: String,

    override val timeOfResult: Long,

    val latencyList: List<HttpHeadLatency>
) : JobResult() {
    override fun addToJson(jsonObject: JSONObject) {
        val httpHeadLatencyArray = JSONArray()
        for (httpHeadLatency in latencyList) {
            httpHeadLatencyArray.put(httpHeadLatency.toJson())
        }
        // The array is stored in its string form, not as a nested JSON array, under
        // http_head_latencies.
        jsonObject.put("http_head_latencies", httpHeadLatencyArray.toString())
    }
}

/*
 * Converts HttpHeadLatencyJobResult to and from JSON. The base converter handles the common
 * fields: id, task, job type, endpoint and time. The latency list is stored as a string that holds
 * a JSON array under "http_head_latencies". HttpHeadLatencyResultMapper converts each element.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

internal class HttpHeadLatencyJsonMapper(
    private val httpHeadLatencyTestResultMapper: HttpHeadLatencyResultMapper
) : JsonConverter<HttpHeadLatencyJobResult>() {
    override fun fromJson(input: JSONObject): HttpHeadLatencyJobResult {
        fun getHttpHeadLatencyJobResult(jsonObject: JSONObject): HttpHeadLatencyJobResult {
            val constructJobResultFromJson = parseCommonFields(jsonObject)

            // optString returns an empty string when the key is missing, giving an empty list; a
            // malformed string makes JSONArray throw JSONException.
            val httpHeadLatencyArrayString = jsonObject.optString("http_head_latencies")
            val mutableList =
                (if (!httpHeadLatencyArrayString.isNullOrBlank())
                    JSONArray(httpHeadLatencyArrayString).let { jsonArray ->
                        (0 until jsonArray.length()).map { index ->
                            httpHeadLatencyTestResultMapper.fromJson(jsonArray.getJSONObject(index))
                        }
                    }
                else emptyList()).toMutableList()

            return HttpHeadLatencyJobResult(
                constructJobResultFromJson.id,
                constructJobResultFromJson.taskId,
                constructJobResultFromJson.taskName,
                constructJobResultFromJson.jobType,
                constructJobResultFromJson.dataEndpoint,
                constructJobResultFromJson.timeOfResult,
                mutableList
            )
        }
        return getHttpHeadLatencyJobResult(input)

    }

    override fun toJson(input: HttpHeadLatencyJobResult): JSONObject {
        val jsonObject = super.toJson(input)
        val json = JSONArray()
        input.latencyList.forEach { httpHeadLatency ->
            json.put(httpHeadLatencyTestResultMapper.toJson(httpHeadLatency))
        }
        // The array is stored as its string form, not as a nested array, which is why fromJson
        // parses it again.
        return jsonObject.put("http_head_latencies", json.toString())
    }
}

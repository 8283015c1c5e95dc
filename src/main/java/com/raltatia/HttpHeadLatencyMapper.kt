/*
 * Serialises each latency entry of an HTTP HEAD result into one JSON array string stored under a
 * single map key.
 */
package com.raltatia

import java.util.HashMap

import org.json.JSONArray

internal class HttpHeadLatencyMapper : Mapper<Any, Any> {

    override fun map(input: Any): Any {
        val result = input as HttpHeadLatencyJobResult
        val resultMap = HashMap<String, String?>()
        val latencies = JSONArray()
        result.latencyList.forEach { latencies.put(it.toJson()) }
        val latenciesJson = latencies.toString()
        // The string is never null, so the key is always present, and an empty latency list gives
        // "[]".
        latenciesJson?.let { resultMap["HTTP_HEAD_LATENCY"] = it }
        return resultMap
    }

}

/*
 * Builds a NetworkConfig from JSON, taking each field from its key when that key is present and
 * from defConfig otherwise. A null object returns defConfig unchanged.
 */
package com.raltatia

import org.json.JSONException
import org.json.JSONObject

class NetworkConfigParser(
    private val crashReporter: CrashReporter
) {
    fun parseConfig(json: JSONObject?, defConfig: NetworkConfig): NetworkConfig {
        if (json == null) return defConfig
        return try {
            val array = json.optJSONArray("endpoints")
            val endpoints = array?.toStringList() ?: defConfig.endpoints
            val maxHops = json.getIntOrNull("max_hops") ?: defConfig.maxHops

            val sendRequestTimes = json.getIntOrNull("send_request_number_times") ?: defConfig.sendRequestNumberTimes
            val minWaitResponse = json.getLongOrNull("min_wait_response_ms") ?: defConfig.minWaitResponseMs
            val maxWaitResponse = json.getLongOrNull("max_wait_response_ms") ?: defConfig.maxWaitResponseMs
            NetworkConfig(endpoints, maxHops, sendRequestTimes, minWaitResponse, maxWaitResponse)
        } catch (e: JSONException) {
            crashReporter.report(e)
            defConfig
        }
    }
}

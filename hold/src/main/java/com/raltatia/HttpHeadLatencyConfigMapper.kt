/*
 * Converts an HttpHeadLatencyConfig to and from JSON, handing each entry of its "tests" array to
 * the endpoint mapper. Write errors go to MappingErrorHandler. Read errors are reported to the
 * crash reporter and replaced by the caller's fallback config.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HttpHeadLatencyConfigMapper(
        private val httpHeadLatencyEndpointMapper: HttpHeadLatencyEndpointMapper,
        private val crashReporter: CrashReporter
) {
    fun toJson(input: HttpHeadLatencyConfig): JSONObject {
        try {
            val array = JSONArray()
            for (t in input.tests) {
                array.put(httpHeadLatencyEndpointMapper.toJson(t))
            }
            val jsonObject = JSONObject()
            jsonObject.put("tests", array)
            return jsonObject
        } catch (e: JSONException) {
            return MappingErrorHandler.handleToJsonError(crashReporter, e)
        }
    }

    /**
     * A null object returns the fallback without any report. A missing "tests" key or a non-object
     * element throws JSONException, so the whole config falls back and no partial list is kept.
     */
    fun fromJson(jsonObject: JSONObject?, fallbackConfig: HttpHeadLatencyConfig): HttpHeadLatencyConfig {
        if (jsonObject == null) return fallbackConfig
        try {
            val jsonArray = jsonObject.getJSONArray("tests")
            val list = ArrayList<HttpHeadLatencyEndpoint>()
            for (i in 0 until jsonArray.length()) {
                val item = httpHeadLatencyEndpointMapper.fromJson(jsonArray.getJSONObject(i))
                // Entries for which the endpoint mapper returns null are skipped; for example,
                // three entries with one null give a two-entry config.
                if (item != null) {
                    list.add(item)
                }
            }
            return HttpHeadLatencyConfig(list)
        } catch (e: JSONException) {
            val s = "Can't mapTo() to HttpHeadLatencyConfig for input: $jsonObject"
            crashReporter.report(e, s)
            return fallbackConfig
        }
    }
}

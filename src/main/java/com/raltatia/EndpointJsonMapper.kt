/*
 * Converts lists of Endpoint2 to and from JSON arrays of objects holding "endpoint" (the url) and
 * "name". In both directions a JSONException is reported to crashReporter, and an empty array or
 * list is returned instead.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class EndpointJsonMapper(private val crashReporter: CrashReporter) {

    fun toJsonArray(input: List<Endpoint2>): JSONArray {
        try {
            val ja = JSONArray()
            input.forEach { e ->
                val je = JSONObject()
                je.put("endpoint", e.url)
                je.put("name", e.name)
                ja.put(je)
            }
            return ja
        } catch (e: JSONException) {
            crashReporter.report(e)
        }
        return JSONArray()
    }

    /**
     * A missing key or a non-object element throws in getString or getJSONObject, and then the
     * whole result is empty rather than the entries read so far.
     */
    fun fromJsonArray(input: JSONArray): List<Endpoint2> {
        try {
            val endpoints = mutableListOf<Endpoint2>()
            for (i in 0 until input.length()) {
                val je = input.getJSONObject(i)
                endpoints.add(
                    Endpoint2(
                        je.getString("name"),
                        je.getString("endpoint")
                    )
                )
            }
            return endpoints
        } catch (e: JSONException) {
            crashReporter.report(e)
        }
        return listOf()
    }


}

/*
 * Packs an AssistantJobResult into a JSONObject: each result becomes an object in the
 * "assistant_results" array, in list order, next to the entity id and duration. Any other input
 * type throws ClassCastException.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

public class AssistantJobToBroadcastMapper : Converter2 {
    override fun convert(input: Any): Any {
        val result = input as AssistantJobResult
        return JSONObject().apply {
            val array = JSONArray()
            result.results.forEach {
                array.put(it.toJsonObject())
            }

            put("assistant_results", array)
            put("assistant_entity_id", result.entityId)
            put("assistant_duration_in_millis", result.durationInMillis)
        }
    }
}

package com.raltatia.sdk.api.models

import org.json.JSONObject

/**
 * One issue the connectivity assistant found: its result code and its priority.
 */
data class AssistantAnalysisResult(
    val resultCode: String,
    val priority: Int,
) {
    /** The form fromJsonObject reads back. */
    fun toJsonObject(): JSONObject = JSONObject().put("result_code", resultCode).put("priority", priority)

    companion object {
        /** Null for an object with no result code. */
        @JvmStatic
        fun fromJsonObject(json: JSONObject): AssistantAnalysisResult? {
            // Only the key's presence is checked, not its value.
            if (!json.has("result_code")) return null
            // A missing or non-numeric priority becomes 0.
            return AssistantAnalysisResult(json.optString("result_code"), json.optInt("priority"))
        }
    }
}

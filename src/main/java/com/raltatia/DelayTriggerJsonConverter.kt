/*
 * Converts DelayTriggerConfig to and from JSON under three fixed keys. Any exception is reported
 * to the crash reporter instead of thrown.
 */
package com.raltatia

import org.json.JSONObject

class DelayTriggerJsonConverter(private val crashReporter: CrashReporter) {

    fun toJson(input: DelayTriggerConfig): JSONObject {
        return try {
            JSONObject()
                .put(DELAY_IN_MS, input.delayInMs)
                .put(TRIGGERS, input.triggers.toJsonArray())
                .put(GROUP, input.group)
        } catch (exception: Exception) {
            crashReporter.report(exception)
            // On failure the caller gets an empty object rather than a partial one.
            JSONObject()
        }
    }

    fun fromJson(input: JSONObject): DelayTriggerConfig {
        return try {
            DelayTriggerConfig(
                delayInMs = input.getLong(DELAY_IN_MS),
                triggers = input.optJSONArray(TRIGGERS)?.toStringList() ?: emptyList(),
                group = input.optString(GROUP) ?: ""
            )
        } catch (exception: Exception) {
            crashReporter.report(exception)
            DelayTriggerConfig()
        }
    }

    companion object {
        private const val DELAY_IN_MS = "delay_in_ms"
        private const val TRIGGERS = "triggers"
        private const val GROUP = "group"
    }
}

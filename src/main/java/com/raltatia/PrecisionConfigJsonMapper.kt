/*
 * Converts region precision restrictions to and from a JSON array of objects, each holding a
 * "names" string array and an integer "decimal_precision". Both directions catch JSONException,
 * report it to the crash reporter and return a usable result instead of throwing.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class PrecisionConfigJsonMapper(private val crashReporter: CrashReporter) {

    /**
     * If any entry fails, the whole output becomes an empty array rather than a partial one.
     */
    fun toJsonArray(input: RegionRestrictionsConfig): JSONArray {
        return try {
            val jsonArray = JSONArray()
            for (item in input.restrictionsList) {
                val jsonObject = JSONObject().apply {
                    put("names", JSONArray(item.names))
                    put("decimal_precision", item.decimalPrecision)
                }
                jsonArray.put(jsonObject)
            }
            jsonArray
        } catch (ex: JSONException) {
            crashReporter.report(ex)
            JSONArray()
        }
    }

    fun fromJsonArray(
        input: JSONArray?,
        fallbackConfig: RegionRestrictionsConfig
    ): RegionRestrictionsConfig {
        // A null input skips parsing and hands back the caller's fallback unchanged.
        return if (input == null) {
            fallbackConfig
        } else {
            try {
                val restrictions = mutableListOf<RegionRestriction>()
                val length = input.length()
                // An empty array yields a config with no restrictions, not the fallback.
                for (i in 0 until length) {
                    // An entry that is not an object, or that lacks "names" or an integer
                    // "decimal_precision", throws and sends the whole array to the fallback, so
                    // one bad entry discards every good one.
                    val item = input.getJSONObject(i)

                    val namesJsonArray = item.getJSONArray("names")
                    val namesJsonArrayLength = namesJsonArray.length()
                    val names = mutableListOf<String>()
                    for (j in 0 until namesJsonArrayLength) {
                        names.add(namesJsonArray.getString(j))
                    }

                    val decimalPrecision = item.getInt("decimal_precision")

                    val phoneDataBlock = RegionRestriction(
                        names.toTypedArray(),
                        decimalPrecision
                    )
                    restrictions.add(phoneDataBlock)
                }
                RegionRestrictionsConfig(restrictions)
            } catch (ex: JSONException) {
                crashReporter.report(ex)
                fallbackConfig
            }

        }
    }
}

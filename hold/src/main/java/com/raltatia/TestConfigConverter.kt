/*
 * Converts TestConfig objects to and from org.json values. The list methods loop over the
 * companion's toJson and fromJson. Any JSONException is reported to the crash reporter, and an
 * empty result is returned instead of throwing.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TestConfigConverter(
    private val crashReporter: CrashReporter
) : JsonCodec<TestConfig> {

    /**
     * One failing entry discards the whole array, not just that entry.
     */
    override fun toJsonArray(input: List<TestConfig>): JSONArray {
        return try {
            val jsonArray = JSONArray()
            input.forEach {
                jsonArray.put(toJson(it))
            }
            jsonArray
        } catch (ex: JSONException) {
            crashReporter.report(ex)
            JSONArray()
        }
    }

    /**
     * Each element must be a JSON object. A non-object element or a failed fromJson ends the parse
     * with an empty list.
     */
    override fun parseTestConfigs(input: JSONArray): ArrayList<TestConfig> {
        return try {
            val result = arrayListOf<TestConfig>()
            val size = input.length()
            for (i in 0 until size) {
                val cur = input.getJSONObject(i)
                result.add(fromJson(cur))
            }
            result
        } catch (ex: JSONException) {
            crashReporter.report(ex)
            arrayListOf()
        }
    }

    companion object {
        /**
         * Writes the test size as its value field, which fromJson reads back through
         * TestSize.fromInt.
         */
        @Throws(JSONException::class)
        fun toJson(testConfig: TestConfig): JSONObject = JSONObject().apply {
            put("url", testConfig.url)
            put("timeout_ms", testConfig.timeoutMs)
            put("monitor_collection_rate_ms", testConfig.monitorCollectionRateMs)
            put("test_size", testConfig.testSize.value)
            put("probability", testConfig.probability)
        }

        /**
         * url and test_size are required, and a missing one throws. When getLongOrNull yields
         * null, timeout defaults to 25000 ms and the collection rate to 0. A missing probability
         * becomes -1.
         */
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject): TestConfig {
            return TestConfig(
                url = jsonObject.getString("url"),
                timeoutMs = jsonObject.getLongOrNull("timeout_ms")
                    ?: 25000L,
                monitorCollectionRateMs = jsonObject.getLongOrNull("monitor_collection_rate_ms")
                    ?: 0L,
                testSize = TestSize.fromInt(jsonObject.getInt("test_size")),
                probability = jsonObject.optInt("probability", -1)
            )
        }
    }
}

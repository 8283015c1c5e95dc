/*
 * Builds a ThroughputTestConfig from an optional JSON object, taking download and upload lists
 * from their arrays and otherwise keeping the given config's lists. Each half has its own try, so
 * a failure in one keeps that half's defaults without affecting the other.
 */
package com.raltatia

import org.json.JSONObject

class ThroughputConfigParser(
    val crashReporter: CrashReporter,
    val throughputDownloadTestConfigMapper: TestConfigConverter,
    val throughputUploadTestConfigMapper: ThroughputUploadTestConfigMapper
) {
    fun parseConfigs(optJSONObject: JSONObject?, throughputTestConfig: ThroughputTestConfig): ThroughputTestConfig {
        var mutableList = throughputTestConfig.downloadConfigs
        var mutableList2 = throughputTestConfig.uploadConfigs
        // Null input returns the passed config unchanged.
        if (optJSONObject == null) {
            return throughputTestConfig
        }
        try {
            // getJSONArray throws when the key is missing or not an array; the catch keeps the
            // default list.
            val jSONArray = optJSONObject.getJSONArray("download_configurations")
            mutableList = if (jSONArray != null && jSONArray.length() != 0) {
                throughputDownloadTestConfigMapper.parseTestConfigs(jSONArray)
            } else {
                mutableList
            }
            // An empty parsed list is refilled with the default download configs.
            if (mutableList.isEmpty()) {
                mutableList.addAll(throughputTestConfig.downloadConfigs)
            }
        } catch (e: Exception) {
        }
        try {
            val jSONArray2 = optJSONObject.getJSONArray("upload_configurations")
            mutableList2 = if (jSONArray2 != null && jSONArray2.length() != 0) {
                throughputUploadTestConfigMapper.parseUploadConfigs(jSONArray2)
            } else {
                mutableList2
            }
            if (mutableList2.isEmpty()) {
                mutableList2.addAll(throughputTestConfig.uploadConfigs)
            }
        } catch (e2: Exception) {
        }
        return ThroughputTestConfig(mutableList, mutableList2)
    }
}

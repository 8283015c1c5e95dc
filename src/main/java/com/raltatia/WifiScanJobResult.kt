/*
 * Job result carrying Wi-Fi scan result items, which it serialises into a JSON payload.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

data class WifiScanJobResult(
    override val id: Long,

    override val taskId: Long,

    override val taskName: String,

    override val jobType: String,

    override val dataEndpoint: String,

    override val timeOfResult: Long,

    val wifiScanResultItems: List<WifiScanResultItem>
) : JobResult() {
    override fun addToJson(jsonObject: JSONObject) {
        val wifiScanResultItemsArray = JSONArray()
        for (wifiScanResultItem in wifiScanResultItems) {
            wifiScanResultItemsArray.put(wifiScanResultItem.toJson())
        }
        // Unlike the latency result, the array object itself is put under WIFI_RESULT_ITEMS, so it
        // nests as a JSON array rather than a string.
        jsonObject.put("WIFI_RESULT_ITEMS", wifiScanResultItemsArray)
    }
}

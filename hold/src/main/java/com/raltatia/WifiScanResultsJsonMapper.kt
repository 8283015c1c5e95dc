/*
 * Converts Wi-Fi scan job results to and from JSON, storing the scan items under the
 * WIFI_RESULT_ITEMS key alongside the common fields that the JsonConverter base handles. fromJson
 * reads the common fields and then parses each item through the injected item mapper. toJson and
 * toJsonWithItems both extend the base JSON with an array built from each item's own toJson.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

class WifiScanResultsJsonMapper(private val wifiScanResultItemMapper: WifiScanResultItemMapper) :
    JsonConverter() {

    override fun fromJson(input: Any): Any {
        // The cast throws ClassCastException if input is not a JSONObject.
        val jsonObject = input as JSONObject
        val commonFields = parseCommonFields(jsonObject)

        // The items are read as text and re-parsed, so the value must be a JSON array whose
        // elements each parse as a JSON object. A missing key leaves the item list empty.
        val scanResultsJson = jsonObject.getStringOrNull("WIFI_RESULT_ITEMS")
        val wifiScanResultItems = mutableListOf<WifiScanResultItem>()
        if (scanResultsJson != null) {
            val scanResultsJsonArray = JSONArray(scanResultsJson)
            for (i in 0 until scanResultsJsonArray.length()) {
                val wifiScanResultItemJson =
                    JSONObject(scanResultsJsonArray.getString(i))
                wifiScanResultItems.add(
                    wifiScanResultItemMapper.fromJson(wifiScanResultItemJson) as WifiScanResultItem
                )
            }
        }

        return WifiScanJobResult(
            commonFields.id,
            commonFields.taskId,
            commonFields.taskName,
            commonFields.jobType,
            commonFields.dataEndpoint,
            commonFields.timeOfResult,
            wifiScanResultItems
        )
    }

    override fun toJson(input: Any): JSONObject {
        val wifiScanJobResult = input as WifiScanJobResult
        val json = super.toJson(wifiScanJobResult)
        val scanJsonArray = JSONArray()
        for (scanResult in wifiScanJobResult.wifiScanResultItems) {
            scanJsonArray.put(scanResult.toJson())
        }
        // The array is stored as a nested value. fromJson still accepts it because getStringOrNull
        // turns it back into text.
        json.put("WIFI_RESULT_ITEMS", scanJsonArray)
        return json
    }

    /**
     * Produces the same output as toJson but takes the result type directly, so no cast is needed.
     */
    fun toJsonWithItems(input: WifiScanJobResult): JSONObject {
        val json = super.toJson(input)
        val scanJsonArray = JSONArray()
        for (scanResult in input.wifiScanResultItems) {
            scanJsonArray.put(scanResult.toJson())
        }
        json.put("WIFI_RESULT_ITEMS", scanJsonArray)
        return json
    }
}

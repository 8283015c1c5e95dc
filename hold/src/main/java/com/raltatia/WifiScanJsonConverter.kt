/*
 * Converts Wi-Fi information-element job results to and from JSONObject. Shared fields go through
 * the JsonConverter base, and this class handles only the extra elements string.
 */
package com.raltatia

import org.json.JSONObject

class WifiScanJsonConverter : JsonConverter() {

    override fun fromJson(input: Any): Any {
        // The cast throws ClassCastException for anything but a JSONObject.
        val json = input as JSONObject
        val commonConfig = JsonConverter.parseCommonFields(json)
        val wifiInformationElements = json.getStringOrNull(
            WIFI_INFORMATION_ELEMENTS
        )
        return WifiInformationElementsJobResult(
            jobId = commonConfig.jobId,
            timestamp = commonConfig.timestamp,
            endTime = commonConfig.endTime,
            type = commonConfig.type,
            taskName = commonConfig.taskName,
            dataEndpoint = commonConfig.dataEndpoint,
            wifiInformationElements = wifiInformationElements
        )
    }

    override fun toJson(input: Any): Any {
        val wifiInformationElementsData = input as WifiInformationElementsJobResult
        val json = super.toJson(input) as JSONObject
        // The key is written only when the elements are non-null, so a null value leaves the key
        // absent.
        wifiInformationElementsData.wifiInformationElements?.also { elements ->
            json.put(WIFI_INFORMATION_ELEMENTS, elements)
        }
        return json
    }

    companion object {
        const val WIFI_INFORMATION_ELEMENTS = "wifi_information_elements"
    }
}

/*
 * Serializes Wi-Fi information elements into a JSON array string. Each element becomes one object
 * holding its id, ext and encoded bytes, in list order.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

object WifiInfoElementSerializer {

    fun serializeElements(elements : ArrayList<WifiInfoElement>) : String {
        val elementsJson = JSONArray()
        elements.forEach { wifiElement ->
            val elementJson = JSONObject()
            elementJson.put("wf_info_element_id", wifiElement.id)
            elementJson.put("wf_info_element_ext", wifiElement.ext)
            elementJson.put("wf_info_element_encoded_bytes", wifiElement.encodedBytes)
            elementsJson.put(elementJson)
        }
        // An empty list yields "[]". The text is compact JSON as produced by JSONArray.toString.
        return elementsJson.toString()

    }
}

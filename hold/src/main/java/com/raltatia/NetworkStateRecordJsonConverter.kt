/*
 * Converts NetworkStateRecord to and from a JSONObject. The shared fields go through the base
 * class's toJson and fromJson, and the network-specific values are layered on under END_ keys.
 */
package com.raltatia

import org.json.JSONObject

class NetworkStateRecordJsonConverter : JsonConverter() {

    override fun serialize(source: Any): Any {
        // Any other type makes this cast throw ClassCastException.
        source as NetworkStateRecord
        val jsonObject = super.toJson(source)
        // Null fields are left out, and the getOrNull readers in deserialize turn absent keys back
        // into null.
        source.endExperimental?.run { jsonObject.put("END_EXPERIMENTAL", this) }
        source.endCapabilities?.run { jsonObject.put("END_CAPABILITIES", this) }
        source.isConnected?.run { jsonObject.put("END_IS_CONNECTED", this) }
        source.networkState?.run { jsonObject.put("END_NETWORK_STATE", this) }
        source.detailedState?.run { jsonObject.put("END_NETWORK_DETAILED_STATE", this) }

        return jsonObject
    }

    override fun deserialize(jsonObject: Any): Any {
        jsonObject as JSONObject

        val commonResult = fromJson(jsonObject)
        val capabilities = jsonObject.getStringOrNull("END_CAPABILITIES")
        val experimentalAllowed = jsonObject.getStringOrNull("END_EXPERIMENTAL")
        val isConnected = jsonObject.getBooleanOrNull("END_IS_CONNECTED")
        val networkState = jsonObject.getIntOrNull("END_NETWORK_STATE")
        val detailedState = jsonObject.getIntOrNull("END_NETWORK_DETAILED_STATE")

        // Arguments are positional, so their order must match the NetworkStateRecord constructor.
        return NetworkStateRecord(
                commonResult.id, commonResult.taskId,
                commonResult.taskName, commonResult.jobType,
                commonResult.dataEndpoint, commonResult.timeOfResult,
                capabilities, experimentalAllowed,
                isConnected,
                networkState, detailedState
        )
    }
}

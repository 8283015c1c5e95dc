/*
 * Value type for one connection's start time and its transmitted and received byte counts, split
 * into total, Wi-Fi and cellular, with every field allowed to be null. equals and hashCode both
 * cover all eight fields, so equal instances always hash equally. Parser builds an instance from
 * JSON text and returns null instead of throwing when the text is null, blank or not a valid JSON
 * object.
 */
package com.raltatia

import org.json.JSONException
import org.json.JSONObject

class DeviceConnectionCoreResult(
	val connectionId: String?,
	val startTime: Long?,
	val connectionTxBytes: Long?,
	val connectionTxBytesWifi: Long?,
	val connectionTxBytesCell: Long?,
	val connectionRxBytes: Long?,
	val connectionRxBytesWifi: Long?,
	val connectionRxBytesCell: Long?
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DeviceConnectionCoreResult) return false
		// The is-check above has already excluded null, so the later that!! cannot throw.
		val that = other as DeviceConnectionCoreResult?
		if (connectionId != that!!.connectionId) return false
		if (startTime != that.startTime) return false
		if (connectionTxBytes != that.connectionTxBytes) return false
		if (connectionTxBytesWifi != that.connectionTxBytesWifi) return false
		if (connectionTxBytesCell != that.connectionTxBytesCell) return false
		if (connectionRxBytes != that.connectionRxBytes) return false
		if (connectionRxBytesWifi != that.connectionRxBytesWifi) return false
		if (connectionRxBytesCell != that.connectionRxBytesCell) return false
		return true
	}

	override fun hashCode(): Int {
		// Fields are folded in declaration order as 31 * previous + fieldHash, with a null field
		// counting as 0; for example, only connectionId set with hash 7 gives 7 * 31^7.
		var result = connectionId?.hashCode() ?: 0
		result = 31 * result + (startTime?.hashCode() ?: 0)
		result = 31 * result + (connectionTxBytes?.hashCode() ?: 0)
		result = 31 * result + (connectionTxBytesWifi?.hashCode() ?: 0)
		result = 31 * result + (connectionTxBytesCell?.hashCode() ?: 0)
		result = 31 * result + (connectionRxBytes?.hashCode() ?: 0)
		result = 31 * result + (connectionRxBytesWifi?.hashCode() ?: 0)
		result = 31 * result + (connectionRxBytesCell?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		// The identifier is labelled id here, not connectionId.
		return "DeviceConnectionCoreResult(id=$connectionId, startTime=$startTime, " +
				"connectionTxBytes=$connectionTxBytes, connectionTxBytesWifi=$connectionTxBytesWifi, " +
				"connectionTxBytesCell=$connectionTxBytesCell, connectionRxBytes=$connectionRxBytes, " +
				"connectionRxBytesWifi=$connectionRxBytesWifi, connectionRxBytesCell=$connectionRxBytesCell)"
	}

	internal object Parser {

		fun parse(input: String?): DeviceConnectionCoreResult? {
			// isNullOrEmpty also smart-casts input to non-null, and isBlank catches
			// whitespace-only text such as "  ", which would otherwise fail in the JSONObject
			// constructor.
			if (input.isNullOrEmpty() || input.isBlank()) {
				return null
			}

			try {
				// Text that is not a JSON object, for example "[1]" or "abc", makes this
				// constructor throw JSONException, which the catch below handles.
				val jsonObject = JSONObject(input)
				val connectionId = jsonObject.getStringOrNull("connection_id")
				val startTime = jsonObject.getLongOrNull("connection_start_time")
				val txBytes = jsonObject.getLongOrNull("connection_tx_bytes")
				val txBytesWifi = jsonObject.getLongOrNull("connection_tx_bytes_wifi")
				val txBytesCell = jsonObject.getLongOrNull("connection_tx_bytes_cell")
				val rxBytes = jsonObject.getLongOrNull("connection_rx_bytes")
				val rxBytesWifi = jsonObject.getLongOrNull("connection_rx_bytes_wifi")
				val rxBytesCell = jsonObject.getLongOrNull("connection_rx_bytes_cell")
				return DeviceConnectionCoreResult(
					connectionId = connectionId,
					startTime = startTime,
					connectionTxBytes = txBytes,
					connectionTxBytesWifi = txBytesWifi,
					connectionTxBytesCell = txBytesCell,
					connectionRxBytes = rxBytes,
					connectionRxBytesWifi = rxBytesWifi,
					connectionRxBytesCell = rxBytesCell
				)
			} catch (e: JSONException) {
				// Every JSONException ends here as null, so a caller cannot tell malformed text
				// apart from null or blank input.
				return null
			}
		}
	}
}

/*
 * Flattens a TracerouteResult into a string-keyed map. TIME is always written, while the other
 * four keys appear only when their source value is non-null, so consumers must allow for missing
 * keys.
 */
package com.raltatia

internal class TracerouteMapConverter : Mapper<TracerouteResult, Map<String, Any>> {

	override fun map(entry: TracerouteResult): Map<String, Any> {
		val map = HashMap<String, Any>()
		map["TIME"] = entry.time
		// Traceroute and events are stored as their toString text, not as the original objects.
		entry.traceroute?.toString()?.let {
			map["TRACEROUTE"] = it
		}
		entry.events?.toString()?.let {
			map["TR_EVENTS"] = it
		}
		entry.endpoint?.let {
			map["TR_ENDPOINT"] = it
		}
		entry.ipAddress?.let {
			map["TR_IP_ADDRESS"] = it
		}
		return map
	}
}

package com.raltatia

import org.json.JSONArray

/** The result of a traceroute: its hops and events, and the endpoint and IP address it traced. */
data class TracerouteResult(
    val time: Long,
    val traceroute: JSONArray?,
    val events: JSONArray?,
    val endpoint: String?,
    val ipAddress: String?
)

package com.raltatia

import org.json.JSONObject

/** One HTTP HEAD latency measurement of an endpoint. */
interface HttpHeadLatency {
    /**
     * Gives the JSON form of this one measurement.
     */
    fun toJson(): JSONObject
}

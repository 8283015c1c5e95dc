package com.raltatia

import org.json.JSONObject

/** One access point seen by a Wi-Fi scan. */
interface WifiScanResultItem {
    /**
     * Each call builds the JSON for this one access point.
     */
    fun toJson(): JSONObject
}

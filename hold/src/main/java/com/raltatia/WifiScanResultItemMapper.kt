/*
 * Converts a single Wi-Fi scan result to and from JSONObject. fromJson combines the common job
 * fields from JsonConverter.parseCommonFields with the wifi_* scan keys and with the app,
 * database, Android and report-config metadata keys, then builds a WifiScanResultItem. toJson
 * writes the same keys on top of the parent's output. The nested scan location is handled by
 * WifiScanLocation's own string parsing and toJson.
 */
package com.raltatia

import org.json.JSONObject

internal class WifiScanResultItemMapper : JsonConverter() {

    /**
     * The input must be a JSONObject; the cast throws ClassCastException otherwise.
     */
    override fun fromJson(input: Any): WifiScanResultItem {

        val json = input as JSONObject

        val defaultResult = JsonConverter.parseCommonFields(json)

        // The getString, getInt and getLong lookups throw JSONException when their key is absent.
        // That makes bssid, ssid, rssi, frequency, capabilities and the version, cohort and config
        // keys required, while the OrNull lookups cover the optional keys.
        val bssid = json.getString("wifi_bssid")

        val ssid = json.getString("wifi_ssid")

        val rssi = json.getInt("wifi_rssi")

        val frequency = json.getInt("wifi_frequency")

        val capabilities = json.getString("wifi_capabilities")

        val channelWidth = json.getIntOrNull("wifi_channel_width")

        val standard = json.getIntOrNull("wifi_standard")

        val informationElements = json.getStringOrNull("wifi_information_elements")

        // The location is stored as a string under wifi_scan_location and is passed to the factory
        // to decode, possibly as null.
        val wifiScanLocation = WifiScanLocation.WifiScanLocationFactory.fromJson(json.getStringOrNull("wifi_scan_location"))

        val appVersionCode = json.getString("APP_VRS_CODE")

        val dbVersionCode = json.getString("DC_VRS_CODE")

        val databaseVersionCode = json.getInt("DB_VRS_CODE")

        val androidVersion = json.getString("ANDROID_VRS")

        val androidSdk = json.getInt("ANDROID_SDK")

        val androidSdkFull = json.getIntOrNull("ANDROID_SDK_FULL")

        // The client version code is the only version field read as a long.
        val clientVersionCode = json.getLong("CLIENT_VRS_CODE")

        val cohortId = json.getString("COHORT_ID")

        val reportConfigRevision = json.getInt("REPORT_CONFIG_REVISION")

        val reportConfigId = json.getInt("REPORT_CONFIG_ID")

        val configHash = json.getString("CONFIG_HASH")

        val connectionId = json.getStringOrNull("CONNECTION_ID")

        val connectionStartTime = json.getLongOrNull("CONNECTION_START_TIME")

        // Arguments are positional, so this order must match WifiScanResultItem: common fields,
        // then metadata, then scan fields. Here jobType comes before dataEndpoint and
        // timeOfResult.
        return WifiScanResultItem(
            defaultResult.id,
            defaultResult.taskId,
            defaultResult.taskName,
            defaultResult.jobType,
            defaultResult.dataEndpoint,
            defaultResult.timeOfResult,
            appVersionCode,
            dbVersionCode,
            databaseVersionCode,
            androidVersion,
            androidSdk,
            androidSdkFull,
            clientVersionCode,
            cohortId,
            reportConfigRevision,
            reportConfigId,
            configHash,
            connectionId,
            connectionStartTime,
            bssid,
            ssid,
            rssi,
            frequency,
            capabilities,
            channelWidth,
            standard,
            informationElements,
            wifiScanLocation
        )
    }

    override fun toJson(input: Any): JSONObject {

        val x = input as WifiScanResultItem

        // This starts from super.toJson, so the common job fields are written before the keys put
        // below.
        val json = super.toJson(input)

        // Metadata fields are written unconditionally; only androidSdkFull and the two connection
        // fields are skipped when null.
        json.put("APP_VRS_CODE", x.appVrsCode)
        json.put("DC_VRS_CODE", x.dcVrsCode)
        json.put("DB_VRS_CODE", x.dbVrsCode)
        json.put("ANDROID_VRS", x.androidVrs)
        json.put("ANDROID_SDK", x.androidSdk)
        x.androidSdkFull?.let {
            json.put("ANDROID_SDK_FULL", it)
        }
        json.put("CLIENT_VRS_CODE", x.clientVrsCode)
        json.put("COHORT_ID", x.cohortId)
        json.put("REPORT_CONFIG_REVISION", x.reportConfigRevision)
        json.put("REPORT_CONFIG_ID", x.reportConfigId)
        json.put("CONFIG_HASH", x.configHash)
        x.connectionId?.let {
            json.put("CONNECTION_ID", it)
        }
        x.connectionStartTime?.let {
            json.put("CONNECTION_START_TIME", it)
        }
        x.bssid?.let {
            json.put("wifi_bssid", it)
        }
        x.ssid?.let {
            json.put("wifi_ssid", it)
        }
        // rssi and frequency are always written, while the other scan fields are skipped when
        // null.
        json.put("wifi_rssi", x.rssi)
        json.put("wifi_frequency", x.frequency)
        x.capabilities?.let {
            json.put("wifi_capabilities", it)
        }
        x.channelWidth?.let {
            json.put("wifi_channel_width", it)
        }
        x.standard?.let {
            json.put("wifi_standard", it)
        }
        x.informationElements?.let {
            json.put("wifi_information_elements", it)
        }

        // The location is serialized by its own toJson and is left out when either the location or
        // its JSON is null.
        x.wifiScanLocation?.toJson()?.let {
            json.put("wifi_scan_location", it)
        }

        return json
    }

}

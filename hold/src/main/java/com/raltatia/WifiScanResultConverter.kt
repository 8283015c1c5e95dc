/*
 * Turns a WifiScanResultItem into a flat map keyed by upper-case column names, for any caller that
 * holds it as a Converter2. convert casts its input and hands it to a private extension that fills
 * a fresh HashMap. Core fields are always written, even when their value is null. Optional fields
 * are left out entirely when null, so callers see a missing key rather than a null value.
 */
package com.raltatia

import java.util.HashMap

private fun WifiScanResultItem.parseWifiScanResultMap(): Map<String, Any?> {
    return HashMap<String, Any?>().apply {
        put("_id", id)
        put("TIME", time)
        put("NAME", name)
        put("APP_VRS_CODE", appVersionCode)
        put("DC_VRS_CODE", dcVersionCode)
        put("DB_VRS_CODE", dbVersionCode)
        put("ANDROID_VRS", androidVersion)
        put("ANDROID_SDK", androidSdk)
        androidSdkFull?.let { put("ANDROID_SDK_FULL", it) }
        put("CLIENT_VRS_CODE", clientVersionCode)
        put("COHORT_ID", cohortId)
        put("REPORT_CONFIG_REVISION", reportConfigRevision)
        put("REPORT_CONFIG_ID", reportConfigId)
        put("CONFIG_HASH", configHash)

        connectionId?.let { put("CONNECTION_ID", it) }
        connectionStartTime?.let { put("CONNECTION_START_TIME", it) }

        // Location keys are written only when both latitude and longitude are present; with either
        // missing, no location key appears at all, even if altitude or accuracy are set.
        location?.run {
            if (latitude != null && longitude != null) {
                altitude?.let { put("ALTITUDE", it) }
                latitude?.let { put("LATITUDE", it) }
                longitude?.let { put("LONGITUDE", it) }
                accuracy?.let { put("LOC_ACCURACY", it) }
                age?.let { put("LOC_AGE", it) }
                // The flag is stored as an integer, 1 for true and 0 for false, not as a Boolean.
                mockingEnabled?.let { put("LOC_MOCKING_ENABLED", if (it) 1 else 0) }
                speed?.let { put("LOC_SPEED", it) }
                time?.let { put("LOC_TIME", it) }
                provider?.let { put("LOC_PROVIDER", it) }
                mslAltitudeMeters?.let { put("LOC_MSL_ALTITUDE_METERS", it) }
                mslAltitudeAccuracyMeters?.let { put("LOC_MSL_ALTITUDE_ACCURACY_METERS", it) }
                altitudeAccuracyMeters?.let { put("ALTITUDE_ACCURACY_METERS", it) }
            }
        }
        put("WF_BSSID", wifiBssid)
        put("WF_SSID", wifiSsid)
        put("WF_RSSI", wifiRssi)
        put("WF_FREQUENCY", wifiFrequency)
        put("WF_CAPABILITIES", wifiCapabilities)
        wifiChannelWidth?.let { put("WF_CHANNEL_WIDTH", it) }
        wifiStandard?.let { put("WF_STANDARD", it) }
        wifiInformationElements?.let { put("WF_INFORMATION_ELEMENTS", it) }
    }
}

class WifiScanResultConverter : Converter2 {
    override fun convert(input: Any): Any? {
        // Any input that is not a WifiScanResultItem throws ClassCastException here instead of
        // returning null.
        return (input as WifiScanResultItem).parseWifiScanResultMap()
    }
}

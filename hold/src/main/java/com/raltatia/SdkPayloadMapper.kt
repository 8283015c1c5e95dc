/*
 * Flattens a DailyResult into a key-value map for upload. Fields put directly always appear as
 * keys, while let-guarded ones are left out when null. Permission flags become integers through
 * the injected converter, and other booleans are turned into 1 or 0 inline.
 */
package com.raltatia

class SdkPayloadMapper(
    private val permissionUploadMapper: Converter2<Boolean, Int>
) : Converter2<DailyResult, Map<String, Any?>> {

    override fun map(input: DailyResult): Map<String, Any?> {
        // A fresh HashMap is built on each call, and each key is written at most once, so no entry
        // overwrites another.
        return HashMap<String, Any?>().apply {
            put("_id", input.id)
            put("NAME", input.name)
            put("COHORT_ID", input.cohortId)
            put("APP_VRS_CODE", input.appVersionCode)
            put("DC_VRS_CODE", input.dcVersionCode)
            put("DB_VRS_CODE", input.dbVersionCode)
            put("ANDROID_VRS", input.androidVersion)
            put("ANDROID_SDK", input.androidSdk)
            // A null full SDK string leaves the key out rather than storing null.
            input.androidSdkFull?.let { put("ANDROID_SDK_FULL", it) }
            put("CLIENT_VRS_CODE", input.clientVersionCode)
            put("REPORT_CONFIG_REVISION", input.reportConfigRevision)
            put("REPORT_CONFIG_ID", input.reportConfigId)
            put("CONFIG_HASH", input.configHash)
            put("TIME", input.time)
            // Roaming is encoded inline, so true gives 1 and false gives 0.
            put("NETWORK_ROAMING", if (input.networkRoaming) 1 else 0)
            // Every permission flag goes through the same converter, so the integer used for each
            // boolean is decided there, not here.
            put("PM_READ_PHONE_STATE", permissionUploadMapper.map(input.permissionReadPhoneState))
            put("PM_READ_BASIC_PHONE_STATE", permissionUploadMapper.map(input.permissionReadBasicPhoneState))
            put("PM_ACCESS_FINE_LOCATION", permissionUploadMapper.map(input.permissionFineLocation))
            put("PM_ACCESS_COARSE_LOCATION", permissionUploadMapper.map(input.permissionCoarseLocation))
            put("PM_ACCESS_BACKGROUND_LOCATION", permissionUploadMapper.map(input.permissionBackgroundLocation))
            put("PM_ACCESS_WIFI_STATE", permissionUploadMapper.map(input.permissionWifiState))
            put("PM_ACCESS_NETWORK_STATE", permissionUploadMapper.map(input.permissionNetworkState))
            put("PM_RECEIVE_BOOT_COMPLETED", permissionUploadMapper.map(input.permissionBootCompleted))
            put("PM_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", permissionUploadMapper.map(input.permissionIgnoreBatteryOptimizations))

            // Player version strings are skipped when null or empty, so an empty string never
            // reaches the map. Availability flags give 1 or 0 when known and are omitted when
            // null.
            input.exoplayerVersion?.let { if (it.isNotEmpty()) put("EXOPLAYER_VERSION", it) }
            input.exoplayerDashAvailable?.let { put("EXOPLAYER_DASH_AVAILABLE", if (it) 1 else 0) }
            input.exoplayerDashInferredVersion?.let { if (it.isNotEmpty()) put("EXOPLAYER_DASH_INFERRED_VERSION", it) }
            input.exoplayerHlsAvailable?.let { put("EXOPLAYER_HLS_AVAILABLE", if (it) 1 else 0) }
            input.exoplayerHlsInferredVersion?.let { if (it.isNotEmpty()) put("EXOPLAYER_HLS_INFERRED_VERSION", it) }
            input.kotlinVersion?.let { put("KOTLIN_VERSION", it) }
            input.androidMinSdk?.let { put("ANDROID_MIN_SDK", it) }
            input.appStandbyBucket?.let { put("APP_STANDBY_BUCKET", it) }
            input.sdkDataUsageInfo?.let { put("SDK_DATA_USAGE_INFO", it) }
            // With the safe call, a null connection or a null id leaves the key out. The id and
            // the start time are checked separately, so either can appear without the other.
            input.connection?.id?.let { put("CONNECTION_ID", it) }
            input.connection?.startTime?.let { put("CONNECTION_START_TIME", it) }
            input.accessPointName?.let { put("ACCESS_POINT_NAME", it) }
            input.simCarrierId?.let { put("SIM_CARRIER_ID", it)}

            // This group follows the same rule as the player group above: empty version strings
            // are skipped and known flags become 1 or 0.
            input.media3Version?.let { if (it.isNotEmpty()) put("MEDIA3_VERSION", it) }
            input.media3DashAvailable?.let { put("MEDIA3_DASH_AVAILABLE", if (it) 1 else 0) }
            input.media3HlsAvailable?.let { put("MEDIA3_HLS_AVAILABLE", if (it) 1 else 0) }

            // The list is stored as it is, with no conversion, whenever it is not null.
            input.lastPublicIps?.let { put("LAST_PUBLIC_IPS", it) }
        }
    }
}

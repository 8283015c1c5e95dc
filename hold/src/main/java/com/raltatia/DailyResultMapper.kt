/*
 * Converts a DailyResult, a record of app, OS, permission, media library and network details, to
 * and from a flat JSONObject. fromJson casts its input to JSONObject and takes the shared id,
 * task, job-type, endpoint and time fields from JsonConverter.readCommonResult. It then reads each
 * remaining field under a key constant from the private companion. toJson starts from the base
 * class's JSONObject and writes the same keys back, so both methods must use identical key strings
 * for a round trip to work. Fields read with get* are required; the OrNull and opt* reads let a
 * key be missing.
 */
package com.raltatia

import org.json.JSONObject

class DailyResultMapper : JsonConverter<DailyResult>() {

    /**
     * Required values use org.json's get* methods, which throw JSONException when the key is
     * absent or the value can't be coerced. So one missing required key fails the whole conversion
     * instead of giving a partial DailyResult.
     */
    override fun fromJson(input: Any): DailyResult {
        // Any input that is not a JSONObject fails here with ClassCastException, before any field
        // is read.
        val inputJson = input as JSONObject

        // The shared fields are read from this same object by readCommonResult, so this method
        // never reads those keys itself.
        val commonResult = JsonConverter.readCommonResult(inputJson)
        // getLong coerces numeric strings as well as numbers, so a stored "42" reads back as 42L.
        val appVrsCode = inputJson.getLong(DailyResultMapper.APP_VRS_CODE)
        val dcVrsCode = inputJson.getString(DailyResultMapper.DC_VRS_CODE)
        val dbVrsCode = inputJson.getInt(DailyResultMapper.DB_VRS_CODE)
        val androidVrs = inputJson.getString(DailyResultMapper.ANDROID_VRS)
        val androidSdk = inputJson.getInt(DailyResultMapper.ANDROID_SDK)
        // This is read through getIntOrNull and can come back null, unlike the getInt above;
        // toJson writes the key back only when the value is non-null, so a null survives a round
        // trip as an absent key.
        val androidSdkFull = inputJson.getIntOrNull(DailyResultMapper.ANDROID_SDK_FULL)
        val clientVrsCode = inputJson.getLong(DailyResultMapper.CLIENT_VRS_CODE)
        val cohortId = inputJson.getString(DailyResultMapper.COHORT_ID)
        val reportConfigRevision = inputJson.getInt(DailyResultMapper.REPORT_CONFIG_REVISION)
        val reportConfigId = inputJson.getInt(DailyResultMapper.REPORT_CONFIG_ID)
        val configHash = inputJson.getString(DailyResultMapper.CONFIG_HASH)
        // getBoolean accepts real booleans or the strings true/false in any letter case, and
        // throws JSONException for anything else.
        val networkRoaming = inputJson.getBoolean(DailyResultMapper.NETWORK_ROAMING)
        val hasReadPhoneState = inputJson.getBoolean(DailyResultMapper.HAS_READ_PHONE_STATE)
        val hasReadBasicPhoneState = inputJson.getBoolean(DailyResultMapper.HAS_READ_BASIC_PHONE_STATE)
        val hasCoarseLocation = inputJson.getBoolean(DailyResultMapper.HAS_COARSE_LOCATION)
        val hasFineLocation = inputJson.getBoolean(DailyResultMapper.HAS_FINE_LOCATION)
        val hasAccessBackgroundLocation = inputJson.getBoolean(DailyResultMapper.HAS_ACCESS_BACKGROUND_LOCATION)
        val hasAccessWifiState = inputJson.getBoolean(DailyResultMapper.HAS_ACCESS_WIFI_STATE)
        val hasAccessNetworkState = inputJson.getBoolean(DailyResultMapper.HAS_ACCESS_NETWORK_STATE)
        val hasReceiveBootCompleted = inputJson.getBoolean(DailyResultMapper.HAS_RECEIVE_BOOT_COMPLETED)
        val hasIgnoreBatteryOptimisations = inputJson.getBoolean(DailyResultMapper.HAS_IGNORE_BATTERY_OPTIMIZATIONS)
        // The ExoPlayer fields come from OrNull helpers and stay nullable all the way into
        // DailyResult, so callers must handle null for each of them.
        val exoPlayerVersion = inputJson.getStringOrNull(DailyResultMapper.EXOPLAYER_VERSION)
        val exoPlayerDashIsAvailable = inputJson.getBooleanOrNull(DailyResultMapper.EXOPLAYER_DASH_AVAILABLE)
        val exoPlayerDashInferredVersion = inputJson.getStringOrNull(DailyResultMapper.EXOPLAYER_DASH_INFERRED_VERSION)
        val exoPlayerHlsIsAvailable = inputJson.getBooleanOrNull(DailyResultMapper.EXOPLAYER_HLS_AVAILABLE)
        val exoPlayerHlsInferredVersion = inputJson.getStringOrNull(DailyResultMapper.EXOPLAYER_HLS_INFERRED_VERSION)
        // opt* reads never throw on a missing key. optInt gives 0 for an absent ANDROID_MIN_SDK or
        // APP_STANDBY_BUCKET, so a missing value and a stored 0 read back the same.
        val kotlinVersion = inputJson.optString(DailyResultMapper.KOTLIN_VERSION)
        val androidMinSdk = inputJson.optInt(DailyResultMapper.ANDROID_MIN_SDK)
        val appStandbyBucket = inputJson.optInt(DailyResultMapper.APP_STANDBY_BUCKET)
        val sdkDataUsageInfo = inputJson.getStringOrNull(DailyResultMapper.SDK_DATA_USAGE_INFO)
        // A DeviceConnection is built only when CONNECTION_ID reads non-null. Its start time uses
        // optLong, so an id without CONNECTION_START_TIME gives startTime 0 rather than an error,
        // and a start time stored without an id is dropped.
        val deviceConnection = inputJson.getStringOrNull(DailyResultMapper.CONNECTION_ID)?.let {
            DeviceConnection(
                id = it,
                startTime = inputJson.optLong(DailyResultMapper.CONNECTION_START_TIME)
            )
        }
        val accessPointName = inputJson.getStringOrNull(DailyResultMapper.ACCESS_POINT_NAME)
        val simCarrierId = inputJson.getIntOrNull(DailyResultMapper.SIM_CARRIER_ID)
        val media3Version = inputJson.getStringOrNull(DailyResultMapper.MEDIA3_VERSION)
        val media3DashIsAvailable = inputJson.getBooleanOrNull(DailyResultMapper.MEDIA3_DASH_AVAILABLE)
        val media3HlsIsAvailable = inputJson.getBooleanOrNull(DailyResultMapper.MEDIA3_HLS_AVAILABLE)
        val lastPublicIps = inputJson.getStringOrNull(DailyResultMapper.LAST_PUBLIC_IPS)

        // Shared fields come from commonResult and every other value is passed straight through;
        // no defaults or validation are added at this step.
        return DailyResult(
            id = commonResult.id,
            taskId = commonResult.taskId,
            taskName = commonResult.taskName,
            jobType = commonResult.jobType,
            dataEndpoint = commonResult.dataEndpoint,
            timeOfResult = commonResult.timeOfResult,
            appVrsCode = appVrsCode,
            dcVrsCode = dcVrsCode,
            dbVrsCode = dbVrsCode,
            androidVrs = androidVrs,
            androidSdk = androidSdk,
            androidSdkFull = androidSdkFull,
            clientVrsCode = clientVrsCode,
            cohortId = cohortId,
            reportConfigRevision = reportConfigRevision,
            reportConfigId = reportConfigId,
            configHash = configHash,
            networkRoaming = networkRoaming,
            hasReadPhoneState = hasReadPhoneState,
            hasReadBasicPhoneState = hasReadBasicPhoneState,
            hasFineLocation = hasFineLocation,
            hasCoarseLocation = hasCoarseLocation,
            hasAccessBackgroundLocation = hasAccessBackgroundLocation,
            hasAccessWifiState = hasAccessWifiState,
            hasAccessNetworkState = hasAccessNetworkState,
            hasReceiveBootCompleted = hasReceiveBootCompleted,
            hasIgnoreBatteryOptimizations = hasIgnoreBatteryOptimisations,
            exoplayerVersion = exoPlayerVersion,
            exoplayerDashAvailable = exoPlayerDashIsAvailable,
            exoplayerDashInferredVersion = exoPlayerDashInferredVersion,
            exoplayerHlsAvailable = exoPlayerHlsIsAvailable,
            exoplayerHlsInferredVersion = exoPlayerHlsInferredVersion,
            kotlinVersion = kotlinVersion,
            androidMinSdk = androidMinSdk,
            appStandbyBucket = appStandbyBucket,
            sdkDataUsageInfo = sdkDataUsageInfo,
            connection = deviceConnection,
            accessPointName = accessPointName,
            simCarrierId = simCarrierId,
            media3Version = media3Version,
            media3DashAvailable = media3DashIsAvailable,
            media3HlsAvailable = media3HlsIsAvailable,
            lastPublicIps = lastPublicIps
        )
    }

    /**
     * Builds on the base class's JSONObject and adds each report field under the same keys
     * fromJson reads. put replaces an existing mapping of the same name, so a key also written by
     * the base would end up holding the DailyResult value.
     */
    override fun toJson(input: DailyResult): JSONObject {
        return super.toJson(input).apply {
            put(DailyResultMapper.COHORT_ID, input.cohortId)
            put(DailyResultMapper.APP_VRS_CODE, input.appVrsCode)
            put(DailyResultMapper.DC_VRS_CODE, input.dcVrsCode)
            put(DailyResultMapper.DB_VRS_CODE, input.dbVrsCode)
            put(DailyResultMapper.ANDROID_VRS, input.androidVrs)
            put(DailyResultMapper.ANDROID_SDK, input.androidSdk)
            // Nullable fields guarded with let are left out when null, which matches the OrNull
            // reads in fromJson.
            input.androidSdkFull?.let { put(DailyResultMapper.ANDROID_SDK_FULL, it) }
            put(DailyResultMapper.CLIENT_VRS_CODE, input.clientVrsCode)
            put(DailyResultMapper.REPORT_CONFIG_REVISION, input.reportConfigRevision)
            put(DailyResultMapper.REPORT_CONFIG_ID, input.reportConfigId)
            put(DailyResultMapper.CONFIG_HASH, input.configHash)
            put(DailyResultMapper.NETWORK_ROAMING, input.networkRoaming)
            put(DailyResultMapper.HAS_READ_PHONE_STATE, input.hasReadPhoneState)
            put(DailyResultMapper.HAS_READ_BASIC_PHONE_STATE, input.hasReadBasicPhoneState)
            put(DailyResultMapper.HAS_FINE_LOCATION, input.hasFineLocation)
            put(DailyResultMapper.HAS_COARSE_LOCATION, input.hasCoarseLocation)
            put(DailyResultMapper.HAS_ACCESS_BACKGROUND_LOCATION, input.hasAccessBackgroundLocation)
            put(DailyResultMapper.HAS_ACCESS_WIFI_STATE, input.hasAccessWifiState)
            put(DailyResultMapper.HAS_ACCESS_NETWORK_STATE, input.hasAccessNetworkState)
            put(DailyResultMapper.HAS_RECEIVE_BOOT_COMPLETED, input.hasReceiveBootCompleted)
            put(DailyResultMapper.HAS_IGNORE_BATTERY_OPTIMIZATIONS, input.hasIgnoreBatteryOptimizations)
            // These nullable values go to put without a guard. org.json's put removes the mapping
            // when given null, so a null ends up as an absent key, the same as the let-guarded
            // lines.
            put(DailyResultMapper.EXOPLAYER_VERSION, input.exoplayerVersion)
            put(DailyResultMapper.EXOPLAYER_DASH_AVAILABLE, input.exoplayerDashAvailable)
            put(DailyResultMapper.EXOPLAYER_DASH_INFERRED_VERSION, input.exoplayerDashInferredVersion)
            put(DailyResultMapper.EXOPLAYER_HLS_AVAILABLE, input.exoplayerHlsAvailable)
            put(DailyResultMapper.EXOPLAYER_HLS_INFERRED_VERSION, input.exoplayerHlsInferredVersion)
            // These three are written unguarded, even though fromJson tolerates their absence
            // through opt* reads.
            put(DailyResultMapper.KOTLIN_VERSION, input.kotlinVersion)
            put(DailyResultMapper.ANDROID_MIN_SDK, input.androidMinSdk)
            put(DailyResultMapper.APP_STANDBY_BUCKET, input.appStandbyBucket)
            put(DailyResultMapper.SDK_DATA_USAGE_INFO, input.sdkDataUsageInfo)
            // Both connection keys depend on connection being non-null. When connection is null,
            // neither key is written and fromJson rebuilds connection as null.
            input.connection?.id?.let { put(DailyResultMapper.CONNECTION_ID, it) }
            input.connection?.startTime?.let { put(DailyResultMapper.CONNECTION_START_TIME, it) }
            input.accessPointName?.let { put(DailyResultMapper.ACCESS_POINT_NAME, it) }
            input.simCarrierId?.let { put(DailyResultMapper.SIM_CARRIER_ID, it) }
            input.media3Version?.let { put(DailyResultMapper.MEDIA3_VERSION, it) }
            input.media3DashAvailable?.let { put(DailyResultMapper.MEDIA3_DASH_AVAILABLE, it) }
            input.media3HlsAvailable?.let { put(DailyResultMapper.MEDIA3_HLS_AVAILABLE, it) }
            input.lastPublicIps?.let { put(DailyResultMapper.LAST_PUBLIC_IPS, it) }
        }
    }

    /**
     * The string values are the JSON keys themselves. Changing one makes JSON written under the
     * old key invisible to fromJson, and for a required key fromJson then throws.
     */
    private companion object {
        @Suppress("SpellCheckingInspection")
        const val APP_VRS_CODE = "APP_VRS_CODE"

        @Suppress("SpellCheckingInspection")
        const val DC_VRS_CODE = "DC_VRS_CODE"

        @Suppress("SpellCheckingInspection")
        const val DB_VRS_CODE = "DB_VRS_CODE"

        @Suppress("SpellCheckingInspection")
        const val ANDROID_VRS = "ANDROID_VRS"

        @Suppress("SpellCheckingInspection")
        const val ANDROID_SDK = "ANDROID_SDK"

        @Suppress("SpellCheckingInspection")
        const val ANDROID_SDK_FULL = "ANDROID_SDK_FULL"

        @Suppress("SpellCheckingInspection")
        const val CLIENT_VRS_CODE = "CLIENT_VRS_CODE"

        @Suppress("SpellCheckingInspection")
        const val COHORT_ID = "COHORT_ID"

        @Suppress("SpellCheckingInspection")
        const val REPORT_CONFIG_REVISION = "REPORT_CONFIG_REVISION"

        @Suppress("SpellCheckingInspection")
        const val REPORT_CONFIG_ID = "REPORT_CONFIG_ID"

        @Suppress("SpellCheckingInspection")
        const val CONFIG_HASH = "CONFIG_HASH"

        @Suppress("SpellCheckingInspection")
        const val NETWORK_ROAMING = "NETWORK_ROAMING"

        @Suppress("SpellCheckingInspection")
        const val HAS_READ_PHONE_STATE = "HAS_READ_PHONE_STATE"

        @Suppress("SpellCheckingInspection")
        const val HAS_READ_BASIC_PHONE_STATE = "HAS_READ_BASIC_PHONE_STATE"

        @Suppress("SpellCheckingInspection")
        const val HAS_FINE_LOCATION = "HAS_FINE_LOCATION"

        @Suppress("SpellCheckingInspection")
        const val HAS_COARSE_LOCATION = "HAS_COARSE_LOCATION"

        @Suppress("SpellCheckingInspection")
        const val HAS_ACCESS_BACKGROUND_LOCATION = "HAS_ACCESS_BACKGROUND_LOCATION"

        @Suppress("SpellCheckingInspection")
        const val HAS_ACCESS_WIFI_STATE = "HAS_ACCESS_WIFI_STATE"

        @Suppress("SpellCheckingInspection")
        const val HAS_ACCESS_NETWORK_STATE = "HAS_ACCESS_NETWORK_STATE"

        @Suppress("SpellCheckingInspection")
        const val HAS_RECEIVE_BOOT_COMPLETED = "HAS_RECEIVE_BOOT_COMPLETED"

        @Suppress("SpellCheckingInspection")
        const val HAS_IGNORE_BATTERY_OPTIMIZATIONS = "HAS_IGNORE_BATTERY_OPTIMIZATIONS"

        @Suppress("SpellCheckingInspection")
        const val EXOPLAYER_VERSION = "EXOPLAYER_VERSION"

        @Suppress("SpellCheckingInspection")
        const val EXOPLAYER_DASH_AVAILABLE = "EXOPLAYER_DASH_AVAILABLE"

        @Suppress("SpellCheckingInspection")
        const val EXOPLAYER_DASH_INFERRED_VERSION = "EXOPLAYER_DASH_INFERRED_VERSION"

        @Suppress("SpellCheckingInspection")
        const val EXOPLAYER_HLS_AVAILABLE = "EXOPLAYER_HLS_AVAILABLE"

        @Suppress("SpellCheckingInspection")
        const val EXOPLAYER_HLS_INFERRED_VERSION = "EXOPLAYER_HLS_INFERRED_VERSION"

        @Suppress("SpellCheckingInspection")
        const val KOTLIN_VERSION = "KOTLIN_VERSION"

        @Suppress("SpellCheckingInspection")
        const val ANDROID_MIN_SDK = "ANDROID_MIN_SDK"

        @Suppress("SpellCheckingInspection")
        const val APP_STANDBY_BUCKET = "APP_STANDBY_BUCKET"

        @Suppress("SpellCheckingInspection")
        const val SDK_DATA_USAGE_INFO = "SDK_DATA_USAGE_INFO"

        @Suppress("SpellCheckingInspection")
        const val CONNECTION_ID = "CONNECTION_ID"

        @Suppress("SpellCheckingInspection")
        const val CONNECTION_START_TIME = "CONNECTION_START_TIME"

        @Suppress("SpellCheckingInspection")
        const val ACCESS_POINT_NAME = "ACCESS_POINT_NAME"

        @Suppress("SpellCheckingInspection")
        const val SIM_CARRIER_ID = "SIM_CARRIER_ID"

        @Suppress("SpellCheckingInspection")
        const val MEDIA3_VERSION = "MEDIA3_VERSION"

        @Suppress("SpellCheckingInspection")
        const val MEDIA3_DASH_AVAILABLE = "MEDIA3_DASH_AVAILABLE"

        @Suppress("SpellCheckingInspection")
        const val MEDIA3_HLS_AVAILABLE = "MEDIA3_HLS_AVAILABLE"

        @Suppress("SpellCheckingInspection")
        const val LAST_PUBLIC_IPS = "LAST_PUBLIC_IPS"
    }
}

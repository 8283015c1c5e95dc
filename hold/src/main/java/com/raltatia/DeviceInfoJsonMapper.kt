/*
 * Builds one flat JSON object from a DeviceInfo for upload. Most keys are written on every call.
 * Nullable fields only add their key when a value is present, so readers must treat those keys as
 * optional. Permission flags pass through the injected Boolean-to-Int mapper, and feature flags
 * become 1 or 0. A few keys carry fixed numbers or a fixed package name rather than anything read
 * from the input.
 */
package com.raltatia

import org.json.JSONObject

class DeviceInfoJsonMapper(private val permissionUploadMapper: Mapper<Boolean, Int>) : Mapper<DeviceInfo, JSONObject> {

    override fun map(input: DeviceInfo): JSONObject {

        // A new object is built on each call, so the returned JSON is never shared between calls.
        val jobj = JSONObject()
        input.let {ddi ->
            jobj.put("MODEL", ddi.model)
            jobj.put("MANUFACTURER", ddi.manufacturer)
            jobj.put("TOS_APP_VERSION_CODE", ddi.tosAppVersionCode)
            jobj.put("PHONE_TYPE", ddi.phoneType)
            jobj.put("TOS_TIME", ddi.tosTime)
            jobj.put("CLIENT_CODE", ddi.clientCode)
            jobj.put("DEVICE_ID_TIME", ddi.deviceIdTime)
            jobj.put("PACKAGE_NAME", ddi.packageName)
            // The same collection is sent twice: its toString text under INSTALLED_SDK_PACKAGES
            // and its element count under INSTALLED_SDKS.
            jobj.put("INSTALLED_SDK_PACKAGES", ddi.installedSdks.toString())
            jobj.put("INSTALLED_SDKS", ddi.installedSdks.size)
            jobj.put("ANDROID_TARGET_SDK", ddi.targetSdk)
            // From here on, each nullable property is copied to a local and written only when
            // non-null. A missing value leaves its key out rather than writing a JSON null.
            val manufacturerCode = ddi.manufacturerCode
            manufacturerCode?.let { s -> jobj.put("MANUFACTURER_CODE", s) }
            val tosNetworkId = ddi.tosNetworkId
            tosNetworkId?.let { s -> jobj.put("TOS_NETWORK_ID", s) }
            val tosNetworkIdSim = ddi.tosNetworkIdSim
            tosNetworkIdSim?.let { s -> jobj.put("TOS_NETWORK_ID_SIM", s) }
            val typeAllocationCode = ddi.typeAllocationCode
            typeAllocationCode?.let { tac ->
                jobj.put("TYPE_ALLOCATION_CODE", tac)
            }

            // Every permission flag goes through the injected mapper. The integer sent for granted
            // or denied therefore depends on that mapper, not on this class.
            jobj.put("PM_READ_PHONE_STATE", permissionUploadMapper.map(ddi.readPhoneState))
            jobj.put("PM_READ_BASIC_PHONE_STATE", permissionUploadMapper.map(ddi.readBasicPhoneState))
            jobj.put("PM_ACCESS_FINE_LOCATION", permissionUploadMapper.map(ddi.accessFineLocation))
            jobj.put("PM_ACCESS_COARSE_LOCATION", permissionUploadMapper.map(ddi.accessCoarseLocation))
            jobj.put("PM_ACCESS_BACKGROUND_LOCATION", permissionUploadMapper.map(ddi.accessBackgroundLocation))
            jobj.put("PM_ACCESS_WIFI_STATE", permissionUploadMapper.map(ddi.accessWifiState))
            jobj.put("PM_ACCESS_NETWORK_STATE", permissionUploadMapper.map(ddi.accessNetworkState))
            jobj.put("PM_RECEIVE_BOOT_COMPLETED", permissionUploadMapper.map(ddi.receiveBootCompleted))
            jobj.put("PM_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", permissionUploadMapper.map(ddi.requestIgnoreBatteryOptimizations))
            // Feature switches are encoded inline instead, with true becoming 1 and false becoming
            // 0.
            jobj.put("IS_CORE_ENABLED", if(ddi.coreEnabled)1 else 0)
            jobj.put("IS_SPEED_CELL_ENABLED",if(ddi.speedCellEnabled)1 else 0)
            jobj.put("IS_SPEED_WIFI_ENABLED",if(ddi.speedWifiEnabled)1 else 0)
            jobj.put("TOS_GOOGLE_PLAY_SERVICES_VERSION",ddi.googlePlayServicesVersion)
            val tosSbNetworkId = ddi.tosSbNetworkId
            tosSbNetworkId?.let { s -> jobj.put("TOS_SB_NETWORK_ID",s) }
            val tosNetworkName = ddi.tosNetworkName
            tosNetworkName?.let { s -> jobj.put("TOS_NETWORK_NAME",s) }
            val tosNetworkNameSim = ddi.tosNetworkNameSim
            tosNetworkNameSim?.let { s -> jobj.put("TOS_NETWORK_NAME_SIM",s) }
            val latitude = ddi.latitude
            latitude?.let { s -> jobj.put("TOS_LATITUDE",s) }
            val longitude = ddi.longitude
            longitude?.let { s -> jobj.put("TOS_LONGITUDE",s) }
            jobj.put("PHONE_COUNT", ddi.phoneCount)
            // SDK_GENERATION is always 4, whatever the input holds.
            jobj.put("SDK_GENERATION", 4)
            val socManufacturer = ddi.socManufacturer
            socManufacturer?.let { s -> jobj.put("SOC_MANUFACTURER", s) }
            val socModel = ddi.socModel
            socModel?.let { s -> jobj.put("SOC_MODEL", s) }
            val sku = ddi.sku
            sku?.let { s -> jobj.put("SKU", s) }
            val odmSku = ddi.odmSku
            odmSku?.let { s -> jobj.put("ODM_SKU", s) }
            val tags = ddi.tags
            tags?.let { s -> jobj.put("TAGS", s) }
            val ramTotalBytes = ddi.ramTotalBytes
            ramTotalBytes?.let { s -> jobj.put("DEVICE_RAM_TOTAL_BYTES", s) }
            val storageTotalBytes = ddi.storageTotalBytes
            storageTotalBytes?.let { s -> jobj.put("DEVICE_STORAGE_TOTAL_BYTES", s) }
            val deviceLanguage = ddi.deviceLanguage
            deviceLanguage?.let { s -> jobj.put("DEVICE_LANGUAGE", s) }
            val deviceCountryCode = ddi.deviceCountryCode
            deviceCountryCode?.let { s -> jobj.put("DEVICE_COUNTRY_CODE", s) }
            val deviceUserAgent = ddi.deviceUserAgent
            deviceUserAgent?.let { s -> jobj.put("DEVICE_USER_AGENT", s) }
            val screenWidthLandscape = ddi.screenWidthLandscape
            screenWidthLandscape?.let { s -> jobj.put("SCREEN_WIDTH_LANDSCAPE", s) }
            val screenHeightLandscape = ddi.screenHeightLandscape
            screenHeightLandscape?.let { s -> jobj.put("SCREEN_HEIGHT_LANDSCAPE", s) }
            val hardware = ddi.hardware
            hardware?.let { s -> jobj.put("HARDWARE", s) }
            // SDK_PROCESS and SDK_PID are fixed at 0 and 16 on every call. They are not read from
            // the running process.
            jobj.put("SDK_PROCESS", 0)
            jobj.put("SDK_PID", 16)
            val registrationKey = ddi.registrationKey
            registrationKey?.let { s -> jobj.put("REGISTRATION_KEY", s) }
            // The SDK package name is a literal here, not taken from ddi, unlike PACKAGE_NAME
            // above.
            putStringIfNotBlank(jobj,"SDK_PACKAGE_NAME","com.raltatia.sdk")
            val timezoneOffsetMs = ddi.timezoneOffsetMs
            timezoneOffsetMs?.let { s -> jobj.put("TIMEZONE_OFFSET_MS", s) }
            putStringIfNotBlank(jobj,"TIMEZONE_ID", ddi.timezoneId)
        }
        return jobj
    }
}

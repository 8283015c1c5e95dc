package com.raltatia

import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.pm.PackageInfoCompat

@Suppress("TooManyFunctions")
internal class DeviceInfoProvider constructor(
    private val deviceHardware: DeviceHardware,
    private val telephonyFactory: TelephonyFactory,
    private val parentApplication: DeviceInfo2,
    private val dateTimeRepository: DateTimeRepository,
    private val installationInfoRepository: InstallationInfoRepository,
    private val configRepository: ConfigRepository,
    private val secureInfoRepository: SecureInfoRepository,
    private val permissionChecker: PermissionChecker,
    private val locationRepository: LocationRepository,
    private val ramInfo: RamInfo,
    private val storageInfo: StorageInfo,
    private val languageInfo: LanguageInfo,
    private val screenInfo: ScreenInfo,
    private val keyValueRepository: KeyValueRepository,
    private val processChecker: ProcessChecker
) {
    /**
     * Builds one device snapshot. It reads config flags, telephony, location, screen size,
     * processes, permissions and hardware ids.
     */
    @Suppress("ComplexMethod")
    fun collect(): DeviceInfo {

        // One telephony instance is used for every telephony field, so they all come from the same
        // subscription.
        val deviceSpecificTelephony = telephonyFactory.create()

        val core = configRepository.isEnabled("core")
        val speeds = configRepository.isEnabled("speeds")
        val speedsWifi = configRepository.isEnabled("speeds_wifi")
        val simCards = deviceSpecificTelephony.telephonySubscriptions.getSimCards(deviceSpecificTelephony.subscriptionId)

        val registrationKey = keyValueRepository.getString("registration_key", null)

        var lastLatitude: Double? = null
        var lastLongitude: Double? = null

        // Latitude and longitude stay null unless the last known location is valid.
        if (locationRepository.getLastLocation().isValid()) {
            lastLatitude = locationRepository.getLastLocation().latitude
        }
        if (locationRepository.getLastLocation().isValid()) {
            lastLongitude = locationRepository.getLastLocation().longitude
        }
        var screenWidth: Int? = null
        var screenHeight: Int? = null

        // A width of 0 means the screen info has not loaded yet, so it is loaded on demand.
        if (screenInfo.width == 0) {
            screenInfo.load()
        }
        // Only positive sizes are reported; if the size is still 0 after loading, the value stays
        // null. The inner check can never be true.
        if (screenInfo.width > 0) {
            if (screenInfo.width == 0) {
                screenInfo.load()
            }
            screenWidth = screenInfo.width
        }
        // Height follows the same load-on-demand rule as width.
        if (screenInfo.height == 0) {
            screenInfo.load()
        }
        if (screenInfo.height > 0) {
            if (screenInfo.height == 0) {
                screenInfo.load()
            }
            screenHeight = screenInfo.height
        }

        val processes = processChecker.getActiveProcesses()

        // Look up the Google Play services version code once; stays -1 when it is not installed
        if (parentApplication.cachedTimestamp == -1L) {
            var versionCode = -1L
            // NameNotFoundException is swallowed, so -1 is stored and the lookup is repeated on
            // the next call.
            try {
                versionCode = PackageInfoCompat.getLongVersionCode(
                    parentApplication.context.packageManager.getPackageInfo("com.google.android.gms", 0)
                )
            } catch (e: PackageManager.NameNotFoundException) {
            }
            parentApplication.cachedTimestamp = versionCode
        }

        return DeviceInfo(
            deviceName = Build.MODEL,
            deviceManufacturer = deviceHardware.getManufacturer(),
            manufacturerId = deviceSpecificTelephony.getManufacturerId(),
            memory = parentApplication.getMemoryBytes().toString(),
            phoneType = deviceSpecificTelephony.telephonyManager?.let {
                // Known phone types map to names; any other value falls back to its number, and a
                // missing TelephonyManager gives "Unknown".
                when (it.phoneType) {
                    TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                    TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                    TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                    TelephonyManager.PHONE_TYPE_NONE -> "None"
                    else -> it.phoneType.toString()
                }
            } ?: "Unknown",
            networkOperator = deviceSpecificTelephony.telephonyManager?.networkOperator,
            simOperator = deviceSpecificTelephony.telephonyManager?.simOperator,
            timestamp = dateTimeRepository.timestamp().toString(),
            uniqueUserId = secureInfoRepository.getSecureInfo()?.userId ?: "",
            uniqueInstallationId = installationInfoRepository.getInstallationId(),
            IMEI = deviceSpecificTelephony.getImei(),
            configVersion = configRepository.getCurrentConfig().version.toString(),
            packageName = parentApplication.getPackageName(),
            activeProcesses = processes,
            apiLevel = parentApplication.getApiLevel().toString(),
            phoneStatePermission = permissionChecker.hasPhoneStatePermission(),
            accessNetworkStatePermission = permissionChecker.hasAccessNetworkStatePermission(),
            readExternalStoragePermission = permissionChecker.hasReadExternalStoragePermission(),
            writeExternalStoragePermission = permissionChecker.hasWriteExternalStoragePermission(),
            accessWifiStatePermission = permissionChecker.hasAccessWifiStatePermission(),
            changeWifiStatePermission = permissionChecker.hasChangeWifiStatePermission(),
            accessCoarseLocationPermission = permissionChecker.hasAccessCoarseLocationPermission(),
            accessFineLocationPermission = permissionChecker.hasAccessFineLocationPermission(),
            readPhoneStatePermission = permissionChecker.hasReadPhoneStatePermission(),
            core = core,
            speeds = speeds,
            speedsWifi = speedsWifi,
            simCards = simCards,
            playServicesVersion = parentApplication.cachedTimestamp.toInt(),

            lastLatitude = lastLatitude,
            lastLongitude = lastLongitude,

            networkOperatorName = deviceSpecificTelephony.telephonyManager?.networkOperatorName,
            simOperatorName = deviceSpecificTelephony.telephonyManager?.simOperatorName,

            simCount = deviceSpecificTelephony.getSimCount(),

            deviceId = deviceHardware.getDeviceId(),
            buildId = deviceHardware.getBuildId(),
            hwSerialId = deviceHardware.getHardwareSerial(),
            hardwareBrand = deviceHardware.getBrand(),
            buildTags = Build.TAGS,
            ramSize = SizeConverter.convert(ramInfo.getTotalRam()),
            storageSize = SizeConverter.convert(storageInfo.getSize(StorageSupplier(storageInfo))),
            language = languageInfo.getLanguage(),
            country = languageInfo.getCountry(),

            userAgent = System.getProperty("http.agent"),

            screenWidth = screenWidth,
            screenHeight = screenHeight,
            deviceHardwareId = deviceHardware.getHardwareId(),

            registrationKey = registrationKey,

            utcOffset = dateTimeRepository.getUtcOffset(),
            timezoneType = dateTimeRepository.getTimezoneId()
        )
    }
}

/*
 * Snapshot of device, app, permission, feature-flag, network, location, hardware, locale and
 * timezone details, held in one data class. equals is the data-class default over the constructor
 * properties. hashCode and toString are written by hand: hashCode folds every constructor property
 * in declaration order and also inserts fixed constant slots, and toString prints a different type
 * name along with literal values. Because the constants are the same in every instance, equal
 * objects still hash equally, and changing the constants or their positions shifts every hash
 * without changing equality.
 */
package com.raltatia

/**
 * Non-null properties are hashed directly, while nullable ones contribute 0 when null, so a null
 * field and a field whose hash happens to be 0 add the same amount.
 */
internal data class DeviceInfo(

	val model: String,
	val manufacturer: String,
	val manufacturerCode: String?,

	val tosAppVersionCode: String,
	val phoneType: String,
	val tosNetworkId: String?,
	val tosNetworkIdSim: String?,

	val tosTime: String,
	val clientCode: String,
	val deviceIdTime: String,
	val typeAllocationCode: String?,
	val configId: String,
	val packageName: String,

	val installedSdkPackages: List<String>,
	val androidTargetSdk: String,

	val hasPhoneStatePermission: Boolean,
	val hasReadBasicPhoneStatePermission: Boolean,
	val hasFineLocationPermission: Boolean,
	val hasCoarseLocationPermission: Boolean,
	val hasBackgroundLocationPermission: Boolean,
	val hasAccessWifiStatePermission: Boolean,
	val hasAccessNetworkStatePermission: Boolean,
	val hasReceiveBootCompletedPermission: Boolean,
	val hasRequestIgnoreBatteryOptimisations: Boolean,

	val isCoreEnabled: Boolean,
	val isSpeedCellEnabled: Boolean,
	val isSpeedWifiEnabled: Boolean,

	val sbNetworkId: String?,

	val googlePlayServicesVersion: Int,
	val latitude: Double?,
	val longitude: Double?,

	val networkOperatorName: String?,
	val simOperatorName: String?,
	val phoneCount: Int?,

	val socManufacturer: String?,
	val socModel: String?,

	val sku: String?,
	val odmSku: String?,
	val tags: String?,

	val ramTotalBytes: Long?,
	val storageTotalBytes: Long?,

	val deviceLanguage: String?,
	val deviceCountryCode: String?,
	val deviceUserAgent: String?,
	val screenWidthInLandscape: Int?,
	val screenHeightInLandscape: Int?,

	val hardware: String,
	val registrationKey: String?,

	val timezoneOffsetMs: Int?,
	val timezoneId: String?
) {

	// Each step computes 31 * result + slotHash; for example, if model hashed to 1 and
	// manufacturer to 2, the value after two slots would be 31 * 1 + 2 = 33. Reordering slots or
	// inserting new ones changes every resulting hash even when no field changes.
	override fun hashCode(): Int {
		var result = model.hashCode()
		result = 31 * result + manufacturer.hashCode()
		result = 31 * result + (manufacturerCode?.hashCode() ?: 0)
		result = 31 * result + tosAppVersionCode.hashCode()
		result = 31 * result + phoneType.hashCode()
		result = 31 * result + (tosNetworkId?.hashCode() ?: 0)
		result = 31 * result + (tosNetworkIdSim?.hashCode() ?: 0)
		result = 31 * result + tosTime.hashCode()
		result = 31 * result + clientCode.hashCode()
		result = 31 * result + deviceIdTime.hashCode()
		result = 31 * result + (typeAllocationCode?.hashCode() ?: 0)
		result = 31 * result + configId.hashCode()
		result = 31 * result + packageName.hashCode()
		// List hashing depends on element order, so the same packages listed in a different order
		// hash differently and also fail equals.
		result = 31 * result + installedSdkPackages.hashCode()
		result = 31 * result + androidTargetSdk.hashCode()
		// On the JVM, Boolean.hashCode is 1231 for true and 1237 for false, so each permission and
		// flag slot adds one of those two values.
		result = 31 * result + hasPhoneStatePermission.hashCode()
		result = 31 * result + hasReadBasicPhoneStatePermission.hashCode()
		result = 31 * result + hasFineLocationPermission.hashCode()
		result = 31 * result + hasCoarseLocationPermission.hashCode()
		result = 31 * result + hasBackgroundLocationPermission.hashCode()
		result = 31 * result + hasAccessWifiStatePermission.hashCode()
		result = 31 * result + hasAccessNetworkStatePermission.hashCode()
		result = 31 * result + hasReceiveBootCompletedPermission.hashCode()
		result = 31 * result + hasRequestIgnoreBatteryOptimisations.hashCode()
		result = 31 * result + isCoreEnabled.hashCode()
		result = 31 * result + isSpeedCellEnabled.hashCode()
		result = 31 * result + isSpeedWifiEnabled.hashCode()
		result = 31 * result + (sbNetworkId?.hashCode() ?: 0)
		result = 31 * result + googlePlayServicesVersion.hashCode()
		// Double hashing works from the bit pattern, so a latitude of 0.0 hashes to 0, the same as
		// null, while -0.0 hashes differently.
		result = 31 * result + (latitude?.hashCode() ?: 0)
		result = 31 * result + (longitude?.hashCode() ?: 0)
		result = 31 * result + (networkOperatorName?.hashCode() ?: 0)
		result = 31 * result + (simOperatorName?.hashCode() ?: 0)
		result = 31 * result + (phoneCount?.hashCode() ?: 0)
		// sdkGeneration
		result = 31 * result + 4
		result = 31 * result + (socManufacturer?.hashCode() ?: 0)
		result = 31 * result + (socModel?.hashCode() ?: 0)
		result = 31 * result + (sku?.hashCode() ?: 0)
		result = 31 * result + (odmSku?.hashCode() ?: 0)
		result = 31 * result + (tags?.hashCode() ?: 0)
		result = 31 * result + (ramTotalBytes?.hashCode() ?: 0)
		result = 31 * result + (storageTotalBytes?.hashCode() ?: 0)
		result = 31 * result + (deviceLanguage?.hashCode() ?: 0)
		result = 31 * result + (deviceCountryCode?.hashCode() ?: 0)
		result = 31 * result + (deviceUserAgent?.hashCode() ?: 0)
		result = 31 * result + (screenWidthInLandscape?.hashCode() ?: 0)
		result = 31 * result + (screenHeightInLandscape?.hashCode() ?: 0)
		result = 31 * result + hardware.hashCode()
		// isSdkProcess
		result = 31 * result + false.hashCode()
		// pid
		result = 31 * result + 16
		result = 31 * result + (registrationKey?.hashCode() ?: 0)
		// hash of sdkPackageName
		result = 31 * result + 966202827
		result = 31 * result + (timezoneOffsetMs?.hashCode() ?: 0)
		result = 31 * result + (timezoneId?.hashCode() ?: 0)
		// The intermediate products overflow Int and wrap silently, which the hash arithmetic
		// allows.
		return result
	}

	// The output names the type DeviceInstallationInfo and prints sdkGeneration=4,
	// isSdkProcess=false, pid=16 and sdkPackageName=com.raltatia.sdk as literals, matching the
	// fixed hash slots. None of them is read from a property, so editing them here changes only
	// the text.
	override fun toString(): String {
		// Null properties print as the text null, installedSdkPackages prints in List form such as
		// [a, b], and latitude, longitude and the user agent appear in full in the output.
		return "DeviceInstallationInfo(model=$model, manufacturer=$manufacturer, manufacturerCode=$manufacturerCode" +
				", tosAppVersionCode=$tosAppVersionCode, phoneType=$phoneType, tosNetworkId=$tosNetworkId" +
				", tosNetworkIdSim=$tosNetworkIdSim, tosTime=$tosTime, clientCode=$clientCode" +
				", deviceIdTime=$deviceIdTime, typeAllocationCode=$typeAllocationCode, configId=$configId" +
				", packageName=$packageName, installedSdkPackages=$installedSdkPackages" +
				", androidTargetSdk=$androidTargetSdk, hasPhoneStatePermission=$hasPhoneStatePermission" +
				", hasReadBasicPhoneStatePermission=$hasReadBasicPhoneStatePermission" +
				", hasFineLocationPermission=$hasFineLocationPermission" +
				", hasCoarseLocationPermission=$hasCoarseLocationPermission" +
				", hasBackgroundLocationPermission=$hasBackgroundLocationPermission" +
				", hasAccessWifiStatePermission=$hasAccessWifiStatePermission" +
				", hasAccessNetworkStatePermission=$hasAccessNetworkStatePermission" +
				", hasReceiveBootCompletedPermission=$hasReceiveBootCompletedPermission" +
				", hasRequestIgnoreBatteryOptimisations=$hasRequestIgnoreBatteryOptimisations" +
				", isCoreEnabled=$isCoreEnabled, isSpeedCellEnabled=$isSpeedCellEnabled" +
				", isSpeedWifiEnabled=$isSpeedWifiEnabled, sbNetworkId=$sbNetworkId" +
				", googlePlayServicesVersion=$googlePlayServicesVersion, latitude=$latitude, longitude=$longitude" +
				", networkOperatorName=$networkOperatorName, simOperatorName=$simOperatorName" +
				", phoneCount=$phoneCount, sdkGeneration=4, socManufacturer=$socManufacturer, socModel=$socModel" +
				", sku=$sku, odmSku=$odmSku, tags=$tags, ramTotalBytes=$ramTotalBytes" +
				", storageTotalBytes=$storageTotalBytes, deviceLanguage=$deviceLanguage" +
				", deviceCountryCode=$deviceCountryCode, deviceUserAgent=$deviceUserAgent" +
				", screenWidthInLandscape=$screenWidthInLandscape, screenHeightInLandscape=$screenHeightInLandscape" +
				", hardware=$hardware, isSdkProcess=false, pid=16, registrationKey=$registrationKey" +
				", sdkPackageName=com.raltatia.sdk, timezoneOffsetMs=$timezoneOffsetMs, timezoneId=$timezoneId)"
	}
}

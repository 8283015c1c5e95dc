/*
 * Picks one registration-info reader from the device API level, newest first; any unmatched level
 * gets the default reader.
 */
package com.raltatia

class DeviceStrategyFactory(deviceSdk: DeviceSdk) {

    val strategy: RegistrationInfoReader = when {
        deviceSdk.isNewestApi() -> ModernRegistrationInfoReader()
        deviceSdk.isMidApi() -> ParcelNetworkTypeMapper()
        deviceSdk.isLegacyApi() -> NetworkRegistrationParcelReader()
        else -> DefaultRegistrationInfoReader()
    }
}

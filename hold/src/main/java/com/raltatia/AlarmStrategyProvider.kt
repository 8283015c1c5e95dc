/*
 * Picks one AlarmStrategy at construction. It returns ModernAlarmStrategy when sdkInt is at least
 * 3600001, with a null sdkInt counted as 0. Otherwise it returns ServiceStateParcelReader when the
 * exact-alarm permission is required, and BasicAlarmStrategy in all other cases.
 */
package com.raltatia

internal class AlarmStrategyProvider(deviceSdk: DeviceSdk) {
    val alarmStrategy: AlarmStrategy =
        when {
            (deviceSdk.sdkInt ?: 0) >= 3600001 -> {
                ModernAlarmStrategy()
            }
            deviceSdk.isExactAlarmPermissionRequired() -> {
                ServiceStateParcelReader()
            }
            else -> {
                BasicAlarmStrategy()
            }
        }
}

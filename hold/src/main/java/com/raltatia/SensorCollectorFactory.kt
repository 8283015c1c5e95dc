/*
 * Maps each SensorType to a fresh collector instance; the when has no else branch, so every
 * SensorType value needs its own branch here for the code to compile.
 */
package com.raltatia

object SensorCollectorFactory {

    @JvmStatic
    fun createCollector(type: SensorType): SensorCollector {
        return when (type) {
            SensorType.BATTERY_STATE -> BatteryStateCollector()
            SensorType.DEVICE_SHUTDOWN -> DeviceShutdownCollector()
            SensorType.POWER_STATE -> PowerStateCollector()
            SensorType.SCREEN_STATE -> ScreenStateCollector()
            SensorType.RADIO_STATE -> RadioStateCollector()
            SensorType.WIFI_SCAN -> WifiScanCollector()
        }
    }
}

/*
 * Trigger condition that is met according to whether Wi-Fi is connected, as read from the data
 * source's network state repository.
 */
package com.raltatia

class WifiStateCondition(
    val wifiOnTriggerType: WifiTriggerType,
    private val dataSource: TriggerDataSource
) : NetworkGenerationTriggerBase(dataSource) {

    override val triggerState: BatteryState = wifiOnTriggerType.triggerState

    /**
     * ON is met while Wi-Fi is connected; every other trigger type is met only while it is not.
     */
    override fun isMet(task: ScheduledTask) = when (wifiOnTriggerType) {
        WifiTriggerType.ON -> dataSource.networkStateRepository.isWifiConnected()
        else -> !dataSource.networkStateRepository.isWifiConnected()
    }

}

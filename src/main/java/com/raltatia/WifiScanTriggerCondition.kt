/*
 * Adapts a Wi-Fi scan trigger type to a network-generation trigger. Its event type is converted
 * once at construction and returned by getTrigger, while shouldTrigger accepts every task.
 */
package com.raltatia

internal class WifiScanTriggerCondition(
    wifiScanTriggerType: WifiScanTriggerType,
    dataSource: WifiScanTrigger
) : NetworkGenerationTriggerBase(dataSource) {

    private val trigger:NetworkEventType = wifiScanTriggerType.toEventType()

    override fun shouldTrigger(task: ScheduledTask): Boolean {
        return true
    }

    override fun getTrigger(): NetworkEventType {
        return trigger
    }
}

package com.raltatia

/**
 * The Wi-Fi scan states a task can wait for, each with its event.
 */
interface WifiScanTriggerType {
    /**
     * Called once per condition, when WifiScanTriggerCondition is constructed.
     */
    fun toEventType(): NetworkEventType
}

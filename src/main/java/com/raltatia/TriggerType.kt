package com.raltatia

/**
 * What made the SDK look at its tasks again.
 */
enum class TriggerType {
    BATTERY_STATE_TRIGGER,
    DEVICE_SHUTDOWN_TRIGGER,
    /**
     * The only type with no TriggerCategory of the same name.
     */
    RESCHEDULE_TASK_COMMAND_TRIGGER,
    WIFI_SCAN_TRIGGER,
}

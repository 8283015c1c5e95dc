package com.raltatia

/**
 * The groups the trigger events fall into.
 */
enum class TriggerCategory {
    /**
     * Groups, not triggers: TriggerType has no radio, screen or power value.
     */
    BATTERY_STATE,
    DEVICE_SHUTDOWN,
    POWER_STATE,
    RADIO_STATE,
    SCREEN_STATE,
    WIFI_SCAN,
}

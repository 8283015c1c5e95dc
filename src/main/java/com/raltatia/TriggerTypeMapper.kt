/*
 * Groups network event types into trigger categories: power, shutdown, battery, screen, radio and
 * Wi-Fi scan. Every other event maps to null. map casts its input to NetworkEventType and
 * delegates to the companion function, which callers can also use without an instance.
 */
package com.raltatia

class TriggerTypeMapper : Mapper<Any, TriggerCategory?> {

    override fun map(input: Any): TriggerCategory? = mapTrigger(input as NetworkEventType)

    companion object {
        fun mapTrigger(input: NetworkEventType) = when (input) {
            NetworkEventType.POWER_CONNECTED, NetworkEventType.POWER_DISCONNECTED -> TriggerCategory.POWER_STATE
            NetworkEventType.DEVICE_SHUTDOWN -> TriggerCategory.DEVICE_SHUTDOWN
            NetworkEventType.BATTERY_LOW, NetworkEventType.BATTERY_OK -> TriggerCategory.BATTERY_STATE
            NetworkEventType.SCREEN_ON, NetworkEventType.SCREEN_OFF -> TriggerCategory.SCREEN_STATE
            // Radio state covers cellular generation changes, 5G availability and mmWave switches,
            // Wi-Fi on, off, connect and disconnect, and generic network connect, disconnect and
            // change events.
            NetworkEventType.TWO_G_CONNECTED, NetworkEventType.TWO_G_DISCONNECTED, NetworkEventType.THREE_G_CONNECTED, NetworkEventType.THREE_G_DISCONNECTED,
            NetworkEventType.FOUR_G_CONNECTED, NetworkEventType.FOUR_G_DISCONNECTED, NetworkEventType.FIVE_G_CONNECTED, NetworkEventType.FIVE_G_DISCONNECTED,
            NetworkEventType.FIVE_G_AVAILABLE, NetworkEventType.FIVE_G_MMWAVE_ENABLED, NetworkEventType.FIVE_G_MMWAVE_DISABLED,
            NetworkEventType.FIVE_G_STANDALONE_CONNECTED, NetworkEventType.FIVE_G_STANDALONE_DISCONNECTED, NetworkEventType.CELLULAR_CONNECTED,
            NetworkEventType.CELLULAR_DISCONNECTED, NetworkEventType.WIFI_ON, NetworkEventType.WIFI_OFF, NetworkEventType.WIFI_CONNECTED,
            NetworkEventType.NETWORK_CONNECTED, NetworkEventType.WIFI_CONNECTED_TO_SSID, NetworkEventType.NETWORK_DISCONNECTED, NetworkEventType.CONNECTION_CHANGED,
            NetworkEventType.WIFI_DISCONNECTED -> TriggerCategory.RADIO_STATE
            NetworkEventType.WIFI_SCAN -> TriggerCategory.WIFI_SCAN
            else -> {
                // Any event not listed, including any value added to the enum later, returns null,
                // so callers must handle a missing category.
                null
            }
        }
    }

}

/*
 * Trigger for Wi-Fi on and off states that registers itself with the stabiliser when built, so
 * debounced WIFI_ON_OFF events fire it.
 */
package com.raltatia

internal class WifiOnOffTrigger(
    private val networkStateRepository: NetworkStateRepository,
    networkEventStabiliser: NetworkEventStabiliser
) :
    Trigger() {
    override val triggerStates = listOf(NetworkEventType.WIFI_ON, NetworkEventType.WIFI_OFF)
    override val type = TriggerType.WIFI_ON_OFF_TRIGGER

    init {
        networkEventStabiliser.wifiOnOffTrigger = this
    }
}

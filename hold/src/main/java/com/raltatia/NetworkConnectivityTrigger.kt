/*
 * Base for triggers that react to network connect and disconnect events.
 */
package com.raltatia

abstract class NetworkConnectivityTrigger(
    val networkStateRepository: NetworkStateRepository,
    networkEventStabiliser: NetworkEventStabiliser
) : Trigger() {

    override val triggerType = TriggerType.NETWORK_CONNECTED_TRIGGER

    private val supportedEvents = listOf(
        BatteryState.NETWORK_CONNECTED,
        BatteryState.NETWORK_DISCONNECTED
    )

    init {
        // Runs during construction, so the stabiliser holds a reference to whichever instance was
        // built most recently.
        networkEventStabiliser.connectivityStateTrigger = this
    }

    override fun getEvents(): List<BatteryState> {
        return supportedEvents
    }
}

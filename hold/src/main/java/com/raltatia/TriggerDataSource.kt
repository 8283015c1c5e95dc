/*
 * Acts as the network generation trigger: while a listener store is set it subscribes to the
 * network state repository. It calls notifyTriggered on every capabilities change without
 * inspecting the capabilities, so any change fires it whichever generation is involved.
 */
package com.raltatia

import android.net.Network
import android.net.NetworkCapabilities

class TriggerDataSource(
    private val telephony: TelephonyInfo,
    private val networkStateRepository: NetworkStateRepository
) : Trigger(), NetworkStateListener {

    /**
     * Declares the 13 network event types this trigger covers, across 2G to 5G connect and
     * disconnect states.
     */
    override val supportedStates = listOf(
        NetworkEventType.FIVE_G_CONNECTED,
        NetworkEventType.FIVE_G_AVAILABLE,
        NetworkEventType.FIVE_G_DISCONNECTED,
        NetworkEventType.FIVE_G_MMWAVE_DISABLED,
        NetworkEventType.FIVE_G_MMWAVE_ENABLED,
        NetworkEventType.FIVE_G_STANDALONE_CONNECTED,
        NetworkEventType.FIVE_G_STANDALONE_DISCONNECTED,
        NetworkEventType.FOUR_G_CONNECTED,
        NetworkEventType.FOUR_G_DISCONNECTED,
        NetworkEventType.THREE_G_CONNECTED,
        NetworkEventType.THREE_G_DISCONNECTED,
        NetworkEventType.TWO_G_CONNECTED,
        NetworkEventType.TWO_G_DISCONNECTED
    )

    override val trigger: TriggerType = TriggerType.NETWORK_GENERATION_TRIGGER

    /**
     * A non-null store subscribes to capability changes and null unsubscribes.
     */
    override var listener: ScheduledTaskStore? = null
        set(value) {
            field = value
            value?.let {
                networkStateRepository.addListener(this)
            } ?: networkStateRepository.removeListener(this)
        }

    override fun onNetworkCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        notifyTriggered()
    }
}

/*
 * Forwards device connection changes to the shared stabiliser as a CONNECTIVITY_CHANGE_UPDATED
 * event instead of notifying directly. It registers itself with the stabiliser at construction and
 * subscribes to the connection monitor only while a non-null listener is set.
 */
package com.raltatia

internal class ConnectivityChangeTrigger(
    private val deviceConnectionRepository: DeviceConnectionMonitor,
    networkStateRepository: NetworkStateRepository,
    private val networkEventStabiliser: NetworkEventStabiliser
) : ConnectionListener, Trigger() {

    override val supportedStates = listOf(
        NetworkEventType.CONNECTION_CHANGED
    )

    override val trigger: TriggerType = TriggerType.CONNECTION_CHANGED_TRIGGER

    init {
        networkEventStabiliser.connectivityChangeTrigger = this
    }

    /**
     * Setting a non-null store subscribes to connection changes, and setting null unsubscribes.
     */
    override var listener: ScheduledTaskStore? = null
        set(value) {
            field = value
            value?.let {
                deviceConnectionRepository.addListener(this)
            } ?: deviceConnectionRepository.removeListener(this)
        }

    override fun onConnectionChanged(connection: DeviceConnection) {
        networkEventStabiliser.onNetworkEvent(NetworkEvent.CONNECTIVITY_CHANGE_UPDATED)
    }
}

/*
 * Decides whether a scheduled task should fire from the data source's network-blocked flag,
 * matching either the blocked or the unblocked case fixed at construction, and reports that case's
 * event type as its trigger.
 */
package com.raltatia

internal class NetworkBlockedCondition(
    private val networkBlockedTriggerType: NetworkBlockedTriggerType,
    dataSource: TriggerDataSource2,
) : NetworkGenerationTriggerBase(dataSource) {

    private val networkGenerationTriggerDataSource = dataSource

    private val state = networkBlockedTriggerType.eventType

    override fun shouldTrigger(task: ScheduledTask): Boolean {
        val result = when(networkBlockedTriggerType) {
            NetworkBlockedTriggerType.NETWORK_BLOCKED -> networkGenerationTriggerDataSource.networkBlocked
            // A null flag counts as unblocked, since null != true is true.
            NetworkBlockedTriggerType.NETWORK_UNBLOCKED -> networkGenerationTriggerDataSource.networkBlocked != true
        }
        task.logState()
        // For NETWORK_BLOCKED a null flag gives false through this == true check.
        return result == true
    }

    override fun getTrigger(): NetworkEventType {
        return state
    }
}

package com.raltatia

/**
 * A source of task triggers: its trigger type and the events that fire it.
 */
abstract class Trigger {
    abstract val triggerType: TriggerType

    /**
     * The events that fire this trigger. The list may hold more than one type.
     */
    abstract val eventTypes: List<NetworkEventType>
}

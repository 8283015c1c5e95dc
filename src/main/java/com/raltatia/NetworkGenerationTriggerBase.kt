package com.raltatia

/**
 * Subclasses decide per scheduled task whether to fire, and which event they report.
 */
abstract class NetworkGenerationTriggerBase(
        private val triggerDataSource: Trigger
) {
    abstract fun shouldTrigger(task: ScheduledTask): Boolean
    abstract fun getTrigger(): NetworkEventType

    /** A trigger is known by the event it reports. */
    val key: String
        get() = getTrigger().name
}

package com.raltatia

/**
 * Subclasses decide per scheduled task whether to fire, and which event they report.
 */
internal abstract class NetworkGenerationTriggerBase(
        private val triggerDataSource: Trigger
) {
    abstract fun shouldTrigger(task: ScheduledTask): Boolean
    abstract fun getTrigger(): NetworkEventType
}

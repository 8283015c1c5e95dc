package com.raltatia

/**
 * A delay applied to the tasks of a group when one of the triggers fires.
 */
data class DelayTriggerConfig(
    val delayInMs: Long = 0,
    val triggers: List<String> = emptyList(),
    val group: String = ""
)

/*
 * Task settings, currently only a list of cross-task delay triggers, empty by default.
 */
package com.raltatia

data class TaskConfig(
    val crossTaskDelays: List<DelayTriggerConfig> = emptyList()
)

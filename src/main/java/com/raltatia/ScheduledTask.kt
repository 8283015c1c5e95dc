package com.raltatia

/**
 * A task the SDK has scheduled: its id and its name.
 */
data class ScheduledTask(
    val id: Long,
    val name: String
)

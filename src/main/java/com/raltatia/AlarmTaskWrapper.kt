package com.raltatia

/**
 * What an alarm carries for one task: the task's id, the task itself in text form, and its
 * schedule.
 */
internal data class AlarmTaskWrapper(
    val id: Long,
    val pipelineTask: String,
    val schedule: Schedule
)

package com.raltatia

/**
 * Works out a task's next schedule after a run.
 */
internal abstract class BaseScheduleModifier(dateTimeRepository: DateTimeRepository) {
    /**
     * Returns the schedule for the next run, given the number of runs so far.
     */
    abstract fun withExecutionTime(schedule: Schedule, currentExecutionCount: Int, currentTime: Long): Schedule
}

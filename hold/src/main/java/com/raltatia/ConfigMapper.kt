/*
 * Converts a stored JobSchedule into a Schedule, copying its timing and flag fields across
 * unchanged.
 */
package com.raltatia

internal class ConfigMapper : SafeInvoke<JobSchedule, Schedule> {

    override fun invoke(input: JobSchedule): Schedule {
        return with(input) {
            // When find returns null for the name, the type falls back to FIXED_WINDOW instead of
            // failing, and startingExecutionTime is always reset to 0.
            val scheduleType =
                ScheduleType.find(scheduleTypeName) ?: ScheduleType.FIXED_WINDOW
            Schedule(
                scheduleType = scheduleType,
                timeAddedInMillis = timeAddedInMillis,
                initialDelayInMillis = initialDelayInMillis,
                repeatCount = repeatCount,
                startingExecutionTime = 0L,
                repeatPeriodInMillis = repeatPeriodInMillis,
                isBackgroundEnabled = isBackgroundEnabled,
                isShortRunning = isShortRunning
            )
        }
    }
}

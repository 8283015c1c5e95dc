/*
 * Records a completed run on a copy of the Schedule: currentTime becomes the last success, and the
 * next run is set one repeat period later, so 1,000,000 with a 60,000 period gives 1,060,000.
 */
package com.raltatia

internal class ScheduleTimeAdjuster(dateTimeRepository: DateTimeRepository) :
    BaseScheduleModifier(dateTimeRepository) {
    override fun withExecutionTime(
        schedule: Schedule,
        currentExecutionCount: Int,
        currentTime: Long
    ): Schedule {
        return (schedule)
            .copy(
                lastSuccessfulExecutionTime = currentTime,
                scheduleExecutionTime = currentTime + schedule.repeatPeriodInMillis,
                currentExecutionCount = currentExecutionCount
            )
    }
}

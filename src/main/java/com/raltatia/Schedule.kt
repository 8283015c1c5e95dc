/*
 * Holds a task's timing and execution settings as an immutable value. DEFAULT differs from
 * Schedule() only in not requiring consent, and MANUAL_EXECUTION is DEFAULT with manualExecution
 * set.
 */
package com.raltatia

internal data class Schedule(
    val scheduleType: ScheduleType = ScheduleType.FIXED_WINDOW,
    val timeAddedInMillis: Long = -1,
    val initialDelayInMillis: Long = 0L,
    val repeatPeriodInMillis: Long = 0L,
    val repeatCount: Int = 0,
    val startingExecutionTime: Long = -1,
    val lastSuccessfulExecutionTime: Long = -1,
    val scheduleExecutionTime: Long = -1,
    val spacingDelayInMillis: Long = 0L,
    val currentExecutionCount: Int = 0,
    val rescheduleForTriggers: Boolean = false,
    val manualExecution: Boolean = false,
    val consentRequired: Boolean = true
) {

    /**
     * True only when both delays are under 30,000 ms and repeatCount is -1; a 10,000 ms period
     * with repeatCount 5 gives false.
     */
    fun isShortRunning(): Boolean {
        return initialDelayInMillis < 30 * 1000L
            && repeatPeriodInMillis < 30 * 1000L
            && repeatCount == -1
    }

    companion object {
        val DEFAULT: Schedule = Schedule(consentRequired = false)
        val MANUAL_EXECUTION: Schedule = DEFAULT.copy(manualExecution = true)
    }
}

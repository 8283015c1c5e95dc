package com.raltatia

/**
 * A trigger source that tells whether a task may run now.
 */
abstract class TaskEligibilityChecker : Trigger() {
    /**
     * Asked per task. False keeps that task from running now.
     */
    abstract fun isTaskEligible(task: ScheduledTask): Boolean
}

/*
 * Predicate matching any task whose id equals the target task's id.
 */
package com.raltatia

internal class ScheduledTaskIdMatcher(private val target: ScheduledTask) : Function1<ScheduledTask, Boolean> {
    override fun invoke(task: ScheduledTask): Boolean = target.id == task.id
}

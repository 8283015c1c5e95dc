/*
 * Adjusts a requested TriggerState for a scheduled task against the delay triggers in the current
 * config, returning DO_NOTHING when a delay is still pending. Only EXECUTE_IMMEDIATELY and
 * EXECUTE_IMMEDIATELY_IGNORE_DELAY are adjusted; every other state is returned unchanged.
 * Constrained tasks with trigger names are checked against delay triggers whose taskName matches
 * one of those names, timed from the latest schedule time among stored tasks that share the name.
 * Unconstrained tasks are checked against delay triggers with a blank taskName, timed from their
 * own schedule time.
 */
package com.raltatia

internal class TaskTriggerResolver(
    private val configRepository: ConfigRepository,
    private val triggerChecker: TriggerChecker,
    private val triggerFactory: TriggerFactory,
    private val taskRepository: TaskRepository,
    private val dateTimeRepository: DateTimeRepository
) {
    fun resolveState(
        task: ScheduledTask,
        state: TriggerState
    ): TriggerState {

        // For a constrained task, an approving answer is always EXECUTE_IMMEDIATELY_IGNORE_DELAY,
        // even when no delay trigger names it. Every matching trigger must be due, and the first
        // one that is not due returns DO_NOTHING.
        if(!task.isUnconstrained && task.triggerNames.isNotEmpty()){
            when (state) {
                TriggerState.EXECUTE_IMMEDIATELY,
                TriggerState.EXECUTE_IMMEDIATELY_IGNORE_DELAY -> {
                    //check if there is any delay trigger with taskName field
                    val delayTriggers = configRepository.current().triggers.delayTriggers
                    if(delayTriggers.isEmpty()) return state

                    val triggerNames = task.triggerNames
                    if(triggerNames.isNotEmpty()){
                        val delayTriggersForSpecificTasks =
                            delayTriggers.filter { it.taskName.isNotBlank() }
                        for(delayTrigger in delayTriggersForSpecificTasks){
                            val taskName = delayTrigger.taskName
                            for(triggerName in triggerNames) {
                                if(triggerName == delayTrigger.taskName) {
                                    // All stored tasks are read again for each matching pair of
                                    // trigger and name.
                                    val allTaskInfoModels = taskRepository.allTasks()

                                    var latestExecutionTimeInMillis: Long? = null
                                    // This loop keeps the largest schedule.time. For example,
                                    // times 1000, 3000 and 2000 leave 3000.
                                    for(taskInfoModel in allTaskInfoModels.filter { it.triggerNames.contains(triggerName) }) {
                                        val inputTaskLatestExecutionTimeInMillis =
                                            taskInfoModel.schedule.time
                                        if(latestExecutionTimeInMillis == null){
                                            latestExecutionTimeInMillis =
                                                inputTaskLatestExecutionTimeInMillis
                                            continue
                                        }else{
                                            if(latestExecutionTimeInMillis < inputTaskLatestExecutionTimeInMillis){
                                                latestExecutionTimeInMillis =
                                                    inputTaskLatestExecutionTimeInMillis
                                            }
                                        }
                                    }
                                    // If no stored task carries this trigger name, the elvis
                                    // throws NoSuchElementException out of resolveState.
                                    if(!isDue(delayTrigger, task, latestExecutionTimeInMillis ?: throw NoSuchElementException())){
                                        return TriggerState.DO_NOTHING
                                    }
                                }
                            }
                        }
                        return TriggerState.EXECUTE_IMMEDIATELY_IGNORE_DELAY
                    }
                    return TriggerState.DO_NOTHING
                }
                else -> {
                }
            }
        }

        // A constrained task with no trigger names, or one in a state the block above does not
        // adjust, reaches the final return with its state unchanged.
        if (task.isUnconstrained) {
            when (state) {
                TriggerState.EXECUTE_IMMEDIATELY,
                TriggerState.EXECUTE_IMMEDIATELY_IGNORE_DELAY -> {
                    val delayTriggers = configRepository.current().triggers.delayTriggers
                    if (delayTriggers.isEmpty()) return state

                    val delayConfigTriggers =
                        delayTriggers.filter { it.taskName.isBlank() }

                    if (delayConfigTriggers.isEmpty()) {
                        return state
                    }
                    for (delayConfigTrigger in delayConfigTriggers) {
                        // Measured from the task's schedule time, so the delay is added to that
                        // time; one due trigger is enough.
                        val isDue = isDue(
                            delayConfigTrigger,
                            task,
                            task.schedule.time
                        )
                        if (isDue) {
                            return TriggerState.EXECUTE_IMMEDIATELY_IGNORE_DELAY
                        }
                    }
                    return TriggerState.DO_NOTHING
                }
                else -> {
                    return state
                }
            }
        }
        return state
    }

    /**
     * The trigger counts as due only when the conditions built from its config pass triggerChecker
     * and now >= latestExecutionTimeInMillis + delay. For example, with a latest time of 1000 and
     * a delay of 500, a now of 1400 gives false and 1500 gives true.
     */
    private fun isDue(
        delayConfigTrigger: DelayTriggerConfig,
        taskInfoModel: ScheduledTask?,
        latestExecutionTimeInMillis: Long
    ): Boolean {
        val triggers = triggerFactory.createTriggers(delayConfigTrigger.conditions)
        if(triggerChecker.check(taskInfoModel, triggers)){

            val nextExecutionTimeInMillis = latestExecutionTimeInMillis + delayConfigTrigger.delay
            if(dateTimeRepository.now() >= nextExecutionTimeInMillis){
                return true
            }
        }
        return false
    }

}

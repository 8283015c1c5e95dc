/*
 * Decides, for one scheduled task at a time, whether to skip it, ask for consent, wait for
 * triggers, schedule it, or run it now or later. decideExecution walks a fixed order of blocking
 * checks: dependencies, completion, running state, consent, stored result, execution count, data
 * limits, traffic and event-based rules. The first check that matches picks the result, and only
 * tasks that pass all of them reach the trigger and delay logic. getImmediateDecision,
 * isReadyWithoutDelay and isDelayBelowThreshold supply those later branches, and
 * isDataLimitExceeded compares measured usage with global and per-task byte limits. Every decision
 * is then handed to the cross-task checker, and the state it returns is the result.
 */
package com.raltatia

internal class TaskExecutionDecider(
    val triggerChecker: TriggerChecker,
    val taskRepository: TaskRepository,
    val completedTasksRepository: EventsJson,
    val dateTimeRepository: DateTimeRepository,
    val jobResultRepository: JobResultRepository,
    val privacyRepository: PrivacyRepository,
    val scheduleMechanisms: ScheduleMechanisms,
    val networkTrafficRepository: NetworkTrafficRepository,
    val dependenciesChecker: DependencyChecker,
    val crossTaskDelayExecutionChecker: CrossTaskDelayExecutionChecker,
    val dataUsageLimitsChecker: DataUsageLimiter,
    val networkStateRepository: NetworkStateRepository
) {

    /**
     * Monitor for decideExecution, so two calls on the same decider never evaluate and adjust
     * decisions at the same time.
     */
    val lock = Any()

    fun decideExecution(task: ScheduledTask, isJobScheduledExternally: Boolean,
                        triggerReason: TriggerType): TriggerState = synchronized(lock) {

        val mechanism = scheduleMechanisms.getMechanism(task.schedule)
        // Holds the mechanism's isExecutionDue result; it gates the event-based branch, the
        // long-delay branch and the immediate-execution branches below.
        val isFirstExecution = mechanism.isExecutionDue(task.schedule)

        // Branches are tested top to bottom and the first true condition picks the state, so
        // moving a check changes which reason wins. For example, a task without consent that
        // already has a stored result still gets DO_NOT_HAVE_CONSENT, because consent is checked
        // first.
        val triggerState = when {
            !dependenciesChecker.areDependenciesMet(task) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }

            completedTasksRepository.isCompleted(task.id) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }

            taskRepository.isRunning(task) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }

            // The only branch returning DO_NOT_HAVE_CONSENT rather than DO_NOTHING, and it applies
            // only when the schedule asks for consent.
            task.schedule.requiresConsent && !privacyRepository.hasConsent() -> {
                task.describe()
                TriggerState.DO_NOT_HAVE_CONSENT
            }

            jobResultRepository.containsResult(task.id, task.name) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }
            // Maximum number of executions reached
            scheduleMechanisms.getMechanism(task.schedule).let {
                // Execution is allowed when maxExecutions is -1, when it is 0 with no end time
                // (endTimeMs -1), or while executionCount is below it. For example, maxExecutions
                // 3 with executionCount 3 blocks, and maxExecutions 0 with endTimeMs 5000 blocks
                // because 0 < 0 is false.
                val schedule = task.schedule
                val maxExecutions = schedule.maxExecutions
                !(maxExecutions == -1 ||
                        (maxExecutions == 0 && schedule.endTimeMs == -1L) ||
                        schedule.executionCount < maxExecutions)
            } -> {
                task.describe()
                TriggerState.DO_NOTHING
            }
            isDataLimitExceeded(task) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }

            // True when the task is marked to skip during traffic and traffic is in progress,
            // which leads to DO_NOTHING.
            isAllowedByTraffic(task) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }

            // Event-based tasks go on only when the mechanism reports the execution as due and the
            // trigger reason is an event.
            task.schedule.scheduleType == ScheduleType.EVENT_BASED &&
                    !(isFirstExecution && triggerReason.isEventTriggered()) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }
            isJobScheduledExternally -> {
                task.describe()
                // The second argument passed here is isFirstExecution, which getImmediateDecision
                // reads under the name isJobScheduledExternally.
                getImmediateDecision(
                    task,
                    isFirstExecution,
                    triggerReason
                )
            }

            // Reached for executions that are not due whose initial delay or repeat period is 30 s
            // or more. A future run time on a task that is already scheduled means nothing is to
            // be done; otherwise the task is scheduled.
            !isFirstExecution && !isDelayBelowThreshold(task) -> {
                task.describe()
                task.describe()
                isDelayBelowThreshold(task)
                if (task.schedule.nextRunTimeMs > -1L && task.isScheduled) {
                    TriggerState.DO_NOTHING
                } else {
                    task.describe()
                    TriggerState.SCHEDULE
                }
            }

            else -> {
                // Triggers are checked before readiness, so EXECUTE_IMMEDIATELY and EXECUTE_LATER
                // come only from executions that are not due, whose delays are both under 30 s and
                // whose triggers are met.
                when {
                    !TriggerChecker.areTriggersMet(task, task.triggers) -> {
                        task.describe()
                        TriggerState.WAITING_FOR_TRIGGERS
                    }
                    TriggerChecker.areTriggersMet(task, task.triggers) && isFirstExecution -> {
                        task.describe()
                        TriggerState.EXECUTE_IMMEDIATELY_IGNORE_DELAY
                    }

                    isReadyWithoutDelay(task) -> {
                        task.describe()
                        TriggerState.EXECUTE_IMMEDIATELY
                    }

                    else -> {
                        task.describe()
                        TriggerState.EXECUTE_LATER
                    }
                }
            }
        }

        // The adjusted state returned here is the value of the synchronized block and of the
        // method.
        crossTaskDelayExecutionChecker.adjustDecision(task, triggerState)
    }

    fun isAllowedByTraffic(task: ScheduledTask): Boolean {
        val isMeteredNetwork = networkTrafficRepository.trafficInProgress.get()
        task.describe()
        val isScheduledNow = task.skipDuringTraffic
        return task.skipDuringTraffic && isMeteredNetwork
    }

    fun isDataLimitExceeded(task: ScheduledTask): Boolean {
        // Limits are enforced only on a connected network and when the schedule does not ignore
        // them; otherwise the method returns false.
        if (networkStateRepository.getNetworkState() == NetworkState.CONNECTED &&
            !task.schedule.ignoreDataLimits
        ) {
            // Check if overall data usage limits are exceeded
            if (!task.isExemptFromGlobalLimits) {
                val globalLimits =
                    dataUsageLimitsChecker.dataUsageRepository.configRepository.getConfig().dataUsageLimits
                // A global limit with zero or negative bytes or period counts as no limit. Usage
                // is measured for periodMs across all tasks, and usage equal to the limit already
                // counts as exceeded: 100 MB used against a 100 MB limit returns true.
                if (globalLimits.limitBytes > 0L) {
                    val periodMs = globalLimits.periodMs
                    if (periodMs > 0L) {
                        val usage = dataUsageLimitsChecker.dataUsageRepository.getDataUsage(
                            periodMs = periodMs,
                            usageType = globalLimits.usageType,
                            allTasks = true
                        )
                        DataUsageLimiter.logDataUsage(usage, globalLimits.limitBytes, globalLimits.periodMs, null)
                        if (usage >= globalLimits.limitBytes) {
                            return true
                        }
                    }
                }
            }
            // Now check if limits are exceeded by the current task definition
            val taskLimits = task.dataUsageLimits
            // Per-task limits follow the same rules, with usage measured for this task only, so a
            // task that passes the global check can still be blocked here.
            if (taskLimits.limitBytes <= 0L) {
                return false
            }
            val periodMs = taskLimits.periodMs
            if (periodMs <= 0L) {
                return false
            }
            val usage = dataUsageLimitsChecker.dataUsageRepository.getDataUsage(
                periodMs = periodMs,
                usageType = taskLimits.usageType,
                task = task
            )
            DataUsageLimiter.logDataUsage(usage, taskLimits.limitBytes, taskLimits.periodMs, task)
            return usage >= taskLimits.limitBytes
        }
        return false
    }

    fun getImmediateDecision(task: ScheduledTask,
                             isJobScheduledExternally: Boolean, triggerType: TriggerType
    ): TriggerState {

        return when {
            // As in decideExecution, order matters: first the event-based rule, then unmet
            // triggers, then met triggers with the flag set, which skip the delay. Readiness is
            // tested only after all of these.
            task.schedule.scheduleType == ScheduleType.EVENT_BASED &&
                    !(isJobScheduledExternally && triggerType.isEventTriggered()) -> {
                task.describe()
                TriggerState.DO_NOTHING
            }
            !TriggerChecker.areTriggersMet(task, task.triggers) -> {
                task.describe()
                TriggerState.WAITING_FOR_TRIGGERS
            }

            TriggerChecker.areTriggersMet(task, task.triggers) && isJobScheduledExternally -> {
                task.describe()
                TriggerState.EXECUTE_IMMEDIATELY_IGNORE_DELAY
            }

            isReadyWithoutDelay(task) -> {
                task.describe()
                task.describe()
                TriggerState.EXECUTE_IMMEDIATELY
            }

            else -> {
                task.describe()
                task.describe()
                task.describe()
                TriggerState.EXECUTE_LATER
            }
        }
    }

    fun isReadyWithoutDelay(task: ScheduledTask): Boolean {
        // The delay that applies is initialDelayMs before the first run (executionCount 0) and
        // repeatPeriodMs afterwards. A zero delay, or a task already in WAITING_FOR_TRIGGERS,
        // counts as ready, but its triggers must also be met. For example, executionCount 2 with
        // repeatPeriodMs 0 is ready once triggers are met.
        val remainingDelayInMs =
            if (task.schedule.executionCount == 0) task.schedule.initialDelayMs
            else task.schedule.repeatPeriodMs
        val isReady = (remainingDelayInMs == 0L) || task.state == JobState.WAITING_FOR_TRIGGERS
        return isReady && TriggerChecker.areTriggersMet(task, task.triggers)
    }

    companion object {
        @JvmStatic
        fun isDelayBelowThreshold(task: ScheduledTask): Boolean {
            // 30 * 1000 = 30000 ms, and both delays must be below it, so initialDelayMs 10000 with
            // repeatPeriodMs 60000 returns false.
            val MIN_DELAY_FOR_ALARM_EXECUTION_TO_BE_EFFICIENT_IN_MS = 30 * 1000
            return task.schedule.initialDelayMs < MIN_DELAY_FOR_ALARM_EXECUTION_TO_BE_EFFICIENT_IN_MS
                    && task.schedule.repeatPeriodMs < MIN_DELAY_FOR_ALARM_EXECUTION_TO_BE_EFFICIENT_IN_MS
        }
    }
}

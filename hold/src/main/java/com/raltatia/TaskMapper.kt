/*
 * Converts between ScheduledTask objects and flat TaskRecord rows. Going to a record, trigger
 * lists, jobs and cross-task delay groups are joined into comma-separated strings and the location
 * is encoded as JSON by the service locator's codec. Going back, those strings are split and
 * rebuilt through the trigger and job factories, unknown names are dropped, and every repository
 * or checker the task needs is fetched from serviceLocator. Both directions pass constructor
 * arguments by position, so their order must track the TaskRecord, Schedule and ScheduledTask
 * constructors exactly.
 */
package com.raltatia

internal class TaskMapper(
    val serviceLocator: ServiceLocator
) : JsonCodec<ScheduledTask, TaskRecord> {

    /**
     * Arguments are positional; swapping two of the same type (for example two Long times) would
     * still compile but store values in the wrong fields.
     */
    override fun mapTaskToRecord(scheduledTask: ScheduledTask): TaskRecord {
        val id = scheduledTask.id
        val name = scheduledTask.name
        val dataEndpoint = scheduledTask.dataEndpoint
        val arrayList = scheduledTask.executeTriggers
        // The same transform encodes both trigger lists, so both columns share one format that
        // parseTestTypes reads back.
        val triggerNameTransform = TriggerNameTransform.instance
        return TaskRecord(
            id,
            name,
            dataEndpoint,
            arrayList.joinToString(separator = ",", transform = triggerNameTransform),
            scheduledTask.interruptionTriggers.joinToString(separator = ",", transform = triggerNameTransform),
            scheduledTask.schedule.initialDelayInMillis,
            scheduledTask.schedule.repeatPeriodInMillis,
            scheduledTask.schedule.spacingDelayInMillis,
            scheduledTask.schedule.repeatCount,
            scheduledTask.jobs.joinToString(separator = ",", transform = JobNameTransform.instance),
            scheduledTask.schedule.type,
            scheduledTask.schedule.timeAddedInMillis,
            scheduledTask.schedule.lastSuccessfulExecutionTime,
            scheduledTask.schedule.scheduleExecutionTime,
            scheduledTask.schedule.lastExecutionTime,
            scheduledTask.schedule.currentExecutionCount,
            scheduledTask.state.name,
            scheduledTask.schedule.eventBased,
            scheduledTask.schedule.manualExecution,
            scheduledTask.schedule.consentRequired,
            scheduledTask.isNetworkIntensive,
            scheduledTask.useCrossTaskDelay,
            scheduledTask.taskGroup,
            scheduledTask.taskTag,
            scheduledTask.rescheduleOnFailFromThisTaskOnwards,
            scheduledTask.dataUsageLimits.kilobytes,
            scheduledTask.dataUsageLimits.days,
            scheduledTask.excludedFromSdkDataUsageLimits,
            scheduledTask.dataUsageLimits.appStatusMode.value(),
            scheduledTask.crossTaskDelayGroups.joinToString(separator = ",", transform = IdentityStringFunction.instance),
            scheduledTask.priority,
            (serviceLocator.locationJsonCodec() as LocationJsonCodec).toJsonString(scheduledTask.location),
            scheduledTask.wifiSsidRegex,
            scheduledTask.runInBackground,
            scheduledTask.isExpedited
        )
    }

    /**
     * The string columns are decoded here; an empty trigger or delay-group column yields an empty
     * list because blanks are filtered.
     */
    override fun mapRecordToTask(record: TaskRecord): ScheduledTask {
        val id = record.id
        val str = record.name
        val dataEndpoint = record.dataEndpoint
        val arrayList = parseTestTypes(record.executeTriggers)
        val arrayList2 = parseTestTypes(record.interruptionTriggers)
        // Schedule takes its fields in a different order than TaskRecord lists them
        // (spacingDelayInMillis comes after lastExecutionTime here), so follow Schedule's
        // constructor, not the record's.
        val schedule = Schedule(
            record.scheduleType,
            record.timeAddedInMillis,
            record.initialDelayInMillis,
            record.repeatPeriodInMillis,
            record.repeatCount,
            record.lastSuccessfulExecutionTime,
            record.scheduleExecutionTime,
            record.lastExecutionTime,
            record.spacingDelayInMillis,
            record.currentExecutionCount,
            record.eventBased,
            record.manualExecution,
            record.consentRequired
        )
        val obj = record.jobs
        // The task name is handed to each created job.
        val str2 = record.name

        // Each name goes through JobType.fromName; names it does not map give null and mapNotNull
        // drops them, so a job column of three names with one unknown rebuilds two jobs.
        fun parseJobs(names: String): List<Job> {
            return names.split(",").mapNotNull { jobName ->
                val jobFactory = serviceLocator.jobFactory()
                JobType.fromName(jobName)?.let { jobType ->
                    jobFactory.createJob(jobType, str2)
                }
            }
        }

        // A state string that matches no JobState name falls back to READY; the SdkRegistry cast
        // throws ClassCastException for any other ServiceLocator, and each call builds a fresh
        // ContinuousNetworkDetector.
        return ScheduledTask(
            id,
            str,
            dataEndpoint,
            arrayList,
            arrayList2,
            schedule,
            parseJobs(obj),
            serviceLocator.jobResultRepository(),
            serviceLocator.dateTimeRepository(),
            serviceLocator.taskStatsRepository(),
            serviceLocator.triggerChecker(),
            serviceLocator.networkStateRepository(),
            serviceLocator.dataUsageLimitsChecker(),
            serviceLocator.deviceSdkRepository(),
            serviceLocator.crossTaskDelayRepository(),
            JobState.values().find { state -> state.name == record.state } ?: JobState.READY,
            record.runInBackground,
            record.isNetworkIntensive,
            record.useCrossTaskDelay,
            record.rescheduleOnFailFromThisTaskOnwards,
            record.taskGroup,
            record.taskTag,
            record.dataUsageLimitsKilobytes,
            record.dataUsageLimitsDays,
            AppStatusMode.fromValue(record.dataUsageLimitsAppStatusMode),
            record.excludedFromSdkDataUsageLimits,
            record.crossTaskDelayGroups.split(",").filter { it.isNotBlank() },
            record.priority,
            (serviceLocator.locationJsonCodec() as LocationJsonCodec).parseLocation(record.location),
            record.wifiSsidRegex,
            serviceLocator.locationRepository(),
            (serviceLocator as SdkRegistry).provideQosResultsRepository(),
            serviceLocator.taskProgressFactory().let { TaskProgress() },
            serviceLocator.sdkStateRepository(),
            record.isExpedited,
            serviceLocator.permissionChecker(),
            ContinuousNetworkDetector(serviceLocator.connectivityRepository(), serviceLocator.networkCallbackRepository())
        )
    }

    // Triggers are stored as comma-separated event type names; unknown names are skipped.
    fun parseTestTypes(arrayList: String): ArrayList<EventTrigger> {
        // Example: "X,,Y" where only X is a NetworkEventType name gives one trigger, since the
        // blank entry is filtered and Y matches nothing.
        return arrayList.split(",").filter { it.isNotBlank() }.mapNotNull { value ->
            NetworkEventType.values().find { it.name == value }?.let { value ->
                serviceLocator.triggerFactory().createTrigger(value)
            }
        }.toCollection(ArrayList())
    }
}

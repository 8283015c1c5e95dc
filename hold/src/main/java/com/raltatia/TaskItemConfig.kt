/*
 * Describes one scheduled task: where its data goes, when it runs, which jobs it chains and what
 * triggers or interrupts it.
 */
package com.raltatia

/**
 * Only the first six fields are required and the rest have defaults, so equality and copy() cover
 * every field.
 */
data class TaskItemConfig(
    val name: String,
    val dataEndpoint: String,
    val schedule: JobSchedule,
    val jobs: List<String>,
    val executionTriggers: List<String>,
    val interruptionTriggers: List<String>,
    val isNetworkIntensive: Boolean = false,
    val useCrossTaskDelay: Boolean = false,
    val rescheduleOnFailFromThisJobOnwards: String = "",
    val rescheduleOnInterruptFromThisJobOnwards: String = "",
    val measurementConfig: MeasurementConfig? = null,
    val dataUsageLimits: DataUsageLimits = DataUsageLimits(
        maxDataPerWeek = 0,
        maxDataPerRun = 0,
        networkType = DataUsageNetworkType.DEFAULT
    ),
    val excludedFromSdkDataUsageLimits: Boolean = true,
    val crossTaskDelayGroups: List<String> = emptyList(),
    val priority: Int = 0,
    val wifiSsidRegex: String? = null,
    val savePartialJobsResults: Boolean = true,
    val shouldLogEvents: Boolean = false
)

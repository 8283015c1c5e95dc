/*
 * Records one task's execution counts and data usage at a collection time, split into foreground
 * and background and into download and upload, tagged with network type, connection type and
 * generation, plus a flag excluding it from SDK usage limits.
 */
package com.raltatia

internal data class TaskDataUsage(
    val taskName: String,
    val networkType: Int,
    val networkConnectionType: Int,
    val networkGeneration: NetworkGeneration,
    val collectionTime: Long,
    val foregroundExecutionCount: Int,
    val backgroundExecutionCount: Int,
    val foregroundDataUsage: Long,
    val backgroundDataUsage: Long,
    val foregroundDownloadDataUsage: Long,
    val backgroundDownloadDataUsage: Long,
    val foregroundUploadDataUsage: Long,
    val backgroundUploadDataUsage: Long,
    val excludedFromSdkDataUsageLimits: Boolean
) {
    class TaskDataUsageKey
}

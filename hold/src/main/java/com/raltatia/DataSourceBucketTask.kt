/*
 * Decides whether a scheduled task should fire by comparing the data source's current value with
 * the threshold of the given trigger type, and exposes that type's bucket as its trigger.
 */
package com.raltatia

internal class DataSourceBucketTask(
    private val dataSource: DataSource,
    private val appStandbyBucketTriggerType: AppStandbyBucketTriggerType
) : NetworkGenerationTriggerBase(dataSource) {

    val bucket: BatteryState = appStandbyBucketTriggerType.bucket()

    override fun getTrigger(): BatteryState = bucket

    override fun shouldTrigger(task: ScheduledTask): Boolean {
        val batteryLevelThreshold = appStandbyBucketTriggerType.threshold()
        val currentBucketValue: Number? = dataSource.value.current()
        // A missing value also fires; with a threshold of 20, a value of 15 or 20 returns true and
        // 21 returns false.
        return currentBucketValue == null || currentBucketValue.toInt() <= batteryLevelThreshold
    }
}

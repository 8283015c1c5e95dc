/*
 * Lets a scheduled task run only while the lifecycle data source reports the app in the
 * foreground, and tags itself as APP_FOREGROUND.
 */
package com.raltatia

class AppForegroundTrigger(
    private val dataSource: AppLifecycleDataSource
) : NetworkGenerationTriggerBase(dataSource) {

    override val triggerType: BatteryState = BatteryState.APP_FOREGROUND

    override fun canRun(task: ScheduledTask): Boolean {
        dataSource.appStatus.isForeground
        return dataSource.appStatus.isForeground
    }
}

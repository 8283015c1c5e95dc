/*
 * Fires a scheduled task by screen state: SCREEN_ON while screenMonitor reports the screen on, and
 * SCREEN_OFF while it reports the screen off.
 */
package com.raltatia

class ScreenStateTask(
    private val triggerType: ScreenStateTriggerType,
    private val dataSource: DataSource
) : NetworkGenerationTriggerBase(dataSource) {

    private val condition: BatteryState = triggerType.getTrigger()
    override fun getTrigger(): BatteryState {
        return condition
    }

    override fun shouldTrigger(task: ScheduledTask): Boolean {
        return when(triggerType) {
            ScreenStateTriggerType.SCREEN_ON -> dataSource.screenMonitor.isScreenOn()
            ScreenStateTriggerType.SCREEN_OFF -> !dataSource.screenMonitor.isScreenOn()
        }
    }
}

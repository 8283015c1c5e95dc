/*
 * Decides whether a scheduled task fires by asking the battery data source about the configured
 * state type.
 */
package com.raltatia

class BatteryLevelTrigger(
  private val batteryStateTriggerType: BatteryStateType,
  private val dataSource: BatteryStateTrigger,
) : NetworkGenerationTriggerBase(dataSource) {

  override val triggerType: BatteryState = batteryStateTriggerType.triggerType

  override fun shouldTrigger(task: ScheduledTask): Boolean {
    // The task itself is not consulted; only the state type matters.
    return dataSource.batteryState(batteryStateTriggerType)
  }
}

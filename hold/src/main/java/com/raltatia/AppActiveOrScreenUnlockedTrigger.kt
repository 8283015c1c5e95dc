/*
 * A trigger of type APP_ACTIVE_OR_SCREEN_UNLOCKED_TRIGGER whose triggerTypes list holds the single
 * battery state APP_ACTIVE_OR_SCREEN_UNLOCKED.
 */
package com.raltatia

class AppActiveOrScreenUnlockedTrigger(
  /** Provides the system status */
  private val systemStatus: SystemStatus,
  private val screenStatus: ScreenStatus
) :
  Trigger() {

    override val triggerType = TriggerType.APP_ACTIVE_OR_SCREEN_UNLOCKED_TRIGGER
    override val triggerTypes: List<BatteryState> = listOf(BatteryState.APP_ACTIVE_OR_SCREEN_UNLOCKED)
}

/*
 * Maps a network-generation trigger to the name of whatever its getTrigger returns.
 */
package com.raltatia

object TriggerNameMapper : Function1<NetworkGenerationTriggerBase, String> {
  override fun invoke(trigger: NetworkGenerationTriggerBase): String {
    return trigger.getTrigger().name
  }
}

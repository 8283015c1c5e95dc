/*
 * Declares a battery-state trigger that reacts to the low-battery and battery-OK events.
 * eventTypes returns the same list that triggerStates holds.
 */
package com.raltatia

import android.content.Context

internal class BatteryStateTrigger(private val context: Context): Trigger() {

    override val triggerType = TriggerType.BATTERY_STATE_TRIGGER

    val triggerStates = listOf(NetworkEventType.BATTERY_LOW, NetworkEventType.BATTERY_OK)

    override val eventTypes: List<NetworkEventType>
        get() = triggerStates
}

package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each power connection state maps to the BatteryState value used as its trigger type.
 */
public enum PowerState {
    CONNECTED(BatteryState.POWER_CONNECTED),
    DISCONNECTED(BatteryState.POWER_DISCONNECTED);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final BatteryState triggerType;

    PowerState(BatteryState batteryState) {
        this.triggerType = batteryState;
    }

    public final BatteryState getTriggerType() {
        return triggerType;
    }
}

package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each Wi-Fi state maps to the BatteryState value used as its trigger type.
 */
public enum WifiState {
    ON(BatteryState.WIFI_ON),
    OFF(BatteryState.WIFI_OFF);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final BatteryState triggerType;

    WifiState(BatteryState batteryState) {
        this.triggerType = batteryState;
    }

    public final BatteryState getTriggerType() {
        return triggerType;
    }
}

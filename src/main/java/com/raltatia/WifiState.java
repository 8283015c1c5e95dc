package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each Wi-Fi state maps to the NetworkEventType value used as its trigger type.
 */
public enum WifiState {
    ON(NetworkEventType.WIFI_ON),
    OFF(NetworkEventType.WIFI_OFF);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final NetworkEventType triggerType;

    WifiState(NetworkEventType batteryState) {
        this.triggerType = batteryState;
    }

    public final NetworkEventType getTriggerType() {
        return triggerType;
    }
}

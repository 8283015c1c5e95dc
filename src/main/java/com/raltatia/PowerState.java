package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each power connection state maps to the NetworkEventType value used as its trigger type.
 */
public enum PowerState {
    CONNECTED(NetworkEventType.POWER_CONNECTED),
    DISCONNECTED(NetworkEventType.POWER_DISCONNECTED);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final NetworkEventType triggerType;

    PowerState(NetworkEventType batteryState) {
        this.triggerType = batteryState;
    }

    public final NetworkEventType getTriggerType() {
        return triggerType;
    }
}

/*
 * Two location triggers, each tied to the NetworkEventType of the same name, which getTriggerType
 * returns.
 */
package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationTriggerType {
    LOCATION_HAS_IMPROVED(NetworkEventType.LOCATION_HAS_IMPROVED),
    LOCATION_EXPIRED(NetworkEventType.LOCATION_EXPIRED);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final NetworkEventType triggerType;

    private LocationTriggerType(NetworkEventType networkEventType) {
        this.triggerType = networkEventType;
    }

    public final NetworkEventType getTriggerType() {
        return this.triggerType;
    }
}

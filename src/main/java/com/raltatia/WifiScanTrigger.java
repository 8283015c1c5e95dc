/*
 * Trigger with the fixed type WIFI_SCAN_TRIGGER and the single event type WIFI_SCAN; both getters
 * return the same stored objects on every call.
 */
package com.raltatia;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class WifiScanTrigger extends Trigger {

    @NotNull
    public final TriggerType triggerType = TriggerType.WIFI_SCAN_TRIGGER;

    /**
     * listOf with one element gives a fixed-size, one-item list that cannot be modified.
     */
    @NotNull
    public final List<NetworkEventType> triggerSources = CollectionsKt.listOf(NetworkEventType.WIFI_SCAN);

    @Override
    @NotNull
    public final List<NetworkEventType> getEventTypes() {
        return this.triggerSources;
    }

    @Override
    @NotNull
    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}

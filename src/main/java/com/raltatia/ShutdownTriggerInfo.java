/*
 * Declares a trigger whose type and single event type are fixed field values; both getters return
 * the same stored instances on every call.
 */
package com.raltatia;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Trigger that fires on device shutdown, reporting the single DEVICE_SHUTDOWN event.
 */
public final class ShutdownTriggerInfo extends Trigger {
    public final TriggerType trigger = TriggerType.DEVICE_SHUTDOWN_TRIGGER;
    /**
     * listOf with one element gives a one-element read-only list.
     */
    public final List<NetworkEventType> types = CollectionsKt.listOf(NetworkEventType.DEVICE_SHUTDOWN);

    @Override
    public final List<NetworkEventType> getEventTypes() {
        return this.types;
    }

    @Override
    public final TriggerType getTriggerType() {
        return this.trigger;
    }
}

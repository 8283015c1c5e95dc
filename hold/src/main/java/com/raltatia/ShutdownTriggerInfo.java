package com.raltatia;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Trigger that fires on device shutdown, reporting the single DEVICE_SHUTDOWN battery state.
 */
public final class ShutdownTriggerInfo extends Trigger {
    public final TriggerType trigger = TriggerType.DEVICE_SHUTDOWN_TRIGGER;
    public final List<BatteryState> types = CollectionsKt.listOf(BatteryState.DEVICE_SHUTDOWN);

    @Override
    public final List<BatteryState> getTypes() {
        return this.types;
    }

    @Override
    public final TriggerType getTrigger() {
        return this.trigger;
    }
}

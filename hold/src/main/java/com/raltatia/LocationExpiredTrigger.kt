/*
 * Keeps a trigger for scheduled tasks tied to the LOCATION_EXPIRED battery state. It stays in the
 * shared trigger registry only while it has a listener. Setting a listener registers it, and
 * clearing the listener removes it.
 */
package com.raltatia

class LocationExpiredTrigger(
    locationRepository: LocationRepository,
    private val locationValidator: LocationValidator
) : LocationTriggerBase(locationRepository), LocationRepository.Listener {
    private var triggerListener: TriggerListener? = null

    override val listener: TriggerListener?
        get() = triggerListener

    override val eventTypes = listOf(BatteryState.LOCATION_EXPIRED)
    override val triggerType = TriggerType.LOCATION_EXPIRED_TRIGGER

    /**
     * A task counts as triggered when its location passes isWithin. The check uses the validator's
     * distance threshold and the maxAgeMs from the validator repository's current config.
     */
    override fun isTriggeredBy(task: ScheduledTask): Boolean {
        return task.location.isWithin(
            locationValidator.distanceThresholdInMeters,
            locationValidator.repository.getConfig().maxAgeMs
        )
    }

    /**
     * The listener is stored before the registry changes, so a registered trigger already exposes
     * its listener. Passing null unregisters the trigger, and any other value registers it if
     * needed.
     */
    override fun setListener(listener: TriggerListener?) {
        this.triggerListener = listener
        if (listener == null) {
            synchronized(triggerRegistry) {
                if (triggerRegistry.isRegistered(this)) {
                    triggerRegistry.unregister(this)
                }
            }
        } else {
            registerIfNeeded()
        }
    }

    /**
     * The check and the register run under the registry's lock as one step, so two callers cannot
     * both pass the check.
     */
    fun registerIfNeeded() {
        synchronized(triggerRegistry) {
            if (!triggerRegistry.isRegistered(this)) {
                triggerRegistry.register(this)
            }
        }
    }
}

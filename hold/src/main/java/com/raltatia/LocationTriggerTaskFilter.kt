package com.raltatia

class LocationTriggerTaskFilter(
    private val locationTriggerType: LocationTriggerType,
    private val dataSource: TaskEligibilityChecker
) : NetworkGenerationTriggerBase(dataSource) {

    /**
     * The state is fixed at construction, so getTriggerState never changes for an instance.
     */
    private val triggerState = locationTriggerType.getTriggerType()

    override fun getTriggerState(): BatteryState {
        return triggerState
    }

    override fun isTaskEligible(task: ScheduledTask): Boolean = when (locationTriggerType) {
        LocationTriggerType.LOCATION_HAS_IMPROVED -> dataSource.isTaskEligible(task)

        // LOCATION_EXPIRED inverts the checker's answer: a task passes only when the checker
        // rejects it.
        LocationTriggerType.LOCATION_EXPIRED -> !dataSource.isTaskEligible(task)

    }
}

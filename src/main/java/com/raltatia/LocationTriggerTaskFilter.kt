/*
 * Task filter whose trigger event is derived from a location trigger type and which passes tasks
 * according to the eligibility checker.
 */
package com.raltatia

class LocationTriggerTaskFilter(
    private val locationTriggerType: LocationTriggerType,
    private val dataSource: TaskEligibilityChecker
) : NetworkGenerationTriggerBase(dataSource) {

    /**
     * The event is fixed at construction, so getTrigger never changes for an instance.
     */
    private val triggerState = locationTriggerType.getTriggerType()

    override fun getTrigger(): NetworkEventType {
        return triggerState
    }

    /**
     * The two cases invert each other: improved location admits eligible tasks, and expired
     * location admits only ineligible ones.
     */
    override fun shouldTrigger(task: ScheduledTask): Boolean = when (locationTriggerType) {
        LocationTriggerType.LOCATION_HAS_IMPROVED -> dataSource.isTaskEligible(task)

        LocationTriggerType.LOCATION_EXPIRED -> !dataSource.isTaskEligible(task)

    }
}

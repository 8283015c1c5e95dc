/*
 * Listens to the location repository only while a request listener is set, and calls trigger on
 * every location change. Calling setCurrentRequest with null stops the listening. isImproved
 * decides whether a task counts as moved by comparing the task's last location with the device's
 * latest one.
 */
package com.raltatia

import android.location.Location

class LocationImprovedTrigger(locationRepository: LocationRepository, private val locationValidator: LocationValidator) : LocationBasedTrigger(locationRepository), LocationRepository.Listener {
    override val triggerType = TriggerType.LOCATION_HAS_IMPROVED_TRIGGER
    override val triggerTypes = listOf(NetworkEventType.LOCATION_HAS_IMPROVED)
    private var currentRequest: TriggerListener? = null

    override val listener: TaskTrigger.Listener?
        get() = currentRequest

    override fun onLocationChanged(deviceLocation: Location2) = trigger()

    override fun setCurrentRequest(request: TriggerListener?) {
        currentRequest = request

        request?.let {
            // The isRegistered checks keep the listener from being added twice, or removed when it
            // was never added.
            if (!locationRepository.isRegistered(this)) {
                locationRepository.addListener(this)
            }
        } ?: run {
            if (locationRepository.isRegistered(this)) {
                locationRepository.removeListener(this)
            }
        }
    }

    override fun isImproved(task: ScheduledTask): Boolean {
        val deviceLocation = locationRepository.lastLocation()
        val lastLocation = task.lastLocation
        val distance = FloatArray(1)
        Location.distanceBetween(lastLocation.latitude, lastLocation.longitude, deviceLocation.latitude, deviceLocation.longitude, distance)
        val minDistance = locationValidator.configRepository.getConfig().locationConfig.minDistanceMeters
        task.name()
        // Returns true only when the device has moved at least the configured minimum distance and
        // its location passes the validity check, so 320 m moved against a 500 m minimum gives
        // false.
        return distance[0] >= minDistance && deviceLocation.isValid(locationValidator.dateTimeRepository, locationValidator.configRepository.getConfig().locationConfig)
    }

}

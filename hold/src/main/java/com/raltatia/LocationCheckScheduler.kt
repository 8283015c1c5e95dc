/*
 * Wraps a device location in a Runnable that, when run, checks that the location is available and
 * no older than the configured maximum age. It fires the stored completion callback only when that
 * check fails.
 */
package com.raltatia

import android.os.Handler

class LocationCheckScheduler(
    private val dateTimeRepository: DateTimeRepository,
    private val configRepository: ConfigRepository,
    handlerFactory: HandlerFactory,
) {
    private var handler: Handler? = null
    private var completionCallback: CompletionCallback? = null

    fun toRunnable(deviceLocation: Location2) = Runnable {
        checkDeviceLocation(deviceLocation, this)
    }

    companion object {
        fun checkDeviceLocation(deviceLocation: Location2, scheduler: LocationCheckScheduler) {
            // The check short-circuits, so freshness is tested and the config is read only when
            // the location is available.
            val isGoodLocation = deviceLocation.isAvailable() && deviceLocation.isFresh(
                scheduler.dateTimeRepository,
                scheduler.configRepository.getConfig().locationMaxAgeMillis,
            )

            if (isGoodLocation.not()) {
                scheduler.completionCallback?.complete()
            }
        }
    }
}

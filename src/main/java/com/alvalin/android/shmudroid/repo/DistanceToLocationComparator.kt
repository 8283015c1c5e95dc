/*
 * Sorts MeteoLocation entries nearest-first to one fixed target, measuring each with the
 * distanceTo extension.
 */
package com.alvalin.android.shmudroid.repo

import android.location.Location
import com.alvalin.android.shmudroid.app.extensions.distanceTo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import kotlin.comparisons.compareValues

// Orders locations by their distance to the target, missing coordinates counting as 0.0
class DistanceToLocationComparator(private val target: Location) : Comparator<Any?> {
    /**
     * Casts are unchecked, so an element that is not a MeteoLocation makes compare throw; a
     * location with lat null and lng 17.0 is measured as the point (0.0, 17.0).
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            (o1 as MeteoLocation).run {
                target.distanceTo(lat ?: 0.0, lng ?: 0.0)
            },
            (o2 as MeteoLocation).run {
                target.distanceTo(lat ?: 0.0, lng ?: 0.0)
            }
        )
    }
}

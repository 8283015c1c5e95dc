/*
 * Singleton placeholder for both Weather and Forecast that reports itself non-empty and equals
 * only itself.
 */
package com.alvalin.android.shmudroid.repo.binding

object NoData : Weather, Forecast {
    override fun isNotEmpty() = true

    override fun equals(other: Any?): Boolean {
        return when(other) {
            is NoData -> true
            else -> false
        }
    }
}

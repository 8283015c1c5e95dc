/*
 * Marks an ad slot that counts as both a Forecast and a Weather, and is never empty.
 */
package com.alvalin.android.shmudroid.repo.binding

data class Ad(val display: Boolean = true) : Forecast, Weather {
    override fun isNotEmpty() = true
}

/*
 * Common contract that lets callers ask whether a forecast holds any data.
 */
package com.alvalin.android.shmudroid.repo.binding

interface Forecast {

    fun isNotEmpty(): Boolean
}

package com.raltatia

/**
 * The SDK's source of the current time.
 */
interface DateTimeRepository {
    /** The current GPS time in milliseconds. */
    fun getGpsTimeMillis(): Long
}

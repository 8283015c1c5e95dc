/*
 * Throwable carrying an API failure message, compared by that message as a data class.
 */
package com.alvalin.android.shmudroid.api

data class ApiError(override val message: String?) : Throwable()

/*
 * Turns a Retrofit response into an ApiError, using the status message unless it is empty, and
 * otherwise the error body text.
 */
@file:JvmName("ApiErrorKt")

package com.alvalin.android.shmudroid.api

import retrofit2.Response

inline fun <T> Response<T>.apiError(): ApiError =
	ApiError(message().takeIf(String::isNotEmpty) ?: errorBody()?.string())

/*
 * Names the request header that gives, in minutes, the max-age ResponseCacheNetworkInterceptor
 * writes into responses.
 */
package com.alvalin.android.shmudroid.app.util.net

const val CACHED = "Cached"

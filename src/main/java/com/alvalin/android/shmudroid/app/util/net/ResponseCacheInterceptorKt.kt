/*
 * Names the request header whose value "true" lets ResponseCacheInterceptor skip forcing the
 * network.
 */
package com.alvalin.android.shmudroid.app.util.net

const val CACHE_LOAD_ENABLE = "Cache-Enable"

/*
 * Rewrites the cache directives of each OkHttp request before proceeding. When offline, it accepts
 * cached responses up to 365 days stale. When online, it forces the network unless the request
 * opts out.
 */
package com.alvalin.android.shmudroid.app.util.net

import android.content.Context
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * An [Interceptor] that will add Cache Control header and force an offline cache.
 */
class ResponseCacheInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (!Network.isNetworkAvailable(context)) {
            val cacheControl = CacheControl.Builder()
                .maxStale(365, TimeUnit.DAYS)
                .build()

            request = request.newBuilder()
                .header(
                    "Cache-Control", cacheControl.toString()
                )
                .build()
        } else {
            // An absent header, or any value other than "true" (case ignored), gives false, so the
            // network is forced. True lets the cache be used.
            val useNetwork = request.header(CACHE_LOAD_ENABLE)?.toBoolean() ?: false

            if (!useNetwork) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build()
            }
        }

        return chain.proceed(request)
    }
}

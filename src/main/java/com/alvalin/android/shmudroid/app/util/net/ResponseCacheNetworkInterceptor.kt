package com.alvalin.android.shmudroid.app.util.net

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * An [Interceptor] that will add a Cache Control header based on a custom request header.
 */
class ResponseCacheNetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Max age in minutes taken from the request header, 0 when it is absent.
        val cached = request.header(CACHED)?.toInt() ?: 0

        // Server caching headers are replaced so the cache lifetime comes only from the request;
        // with no header, max-age=0 stores the response but treats it as stale at once.
        return response.newBuilder()
            .removeHeader("Cache-Control")
            .removeHeader("Pragma")
            .removeHeader("Expires")
            .addHeader("Cache-Control", CacheControl.Builder().maxAge(cached, TimeUnit.MINUTES).build().toString())
            .build()
    }
}

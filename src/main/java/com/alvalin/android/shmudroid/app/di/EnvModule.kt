/*
 * Builds the HTTP client behind Retrofit: a 10 MB disk cache in the app cache directory, two
 * response-cache interceptors, and logging plus Stetho added only inside inDebug blocks.
 */
package com.alvalin.android.shmudroid.app.di

import android.app.Application
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.alvalin.android.shmudroid.app.extensions.inDebug
import com.alvalin.android.shmudroid.app.util.net.ResponseCacheInterceptor
import com.alvalin.android.shmudroid.app.util.net.ResponseCacheNetworkInterceptor
import dagger.Module
import dagger.Provides
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class EnvModule {

    @Provides
    fun provideOkHttpClient(application: Application): OkHttpClient {

        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // Application interceptors run once per call around the cache, while network interceptors
        // see only real network traffic, so ResponseCacheNetworkInterceptor can act on responses
        // before the cache stores them.
        return OkHttpClient.Builder()
            .apply { inDebug { addInterceptor(interceptor) } }
            .apply { inDebug { addNetworkInterceptor(StethoInterceptor()) } }
            .cache(Cache(File(application.cacheDir, "httpcache"),
                (10 * 1024 * 1024).toLong())) // 10 MB
            .addNetworkInterceptor(ResponseCacheNetworkInterceptor())
            .addInterceptor(ResponseCacheInterceptor(application))
            .build()
    }
}

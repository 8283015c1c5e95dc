package com.alvalin.android.shmudroid.app.util.net

import android.net.ConnectivityManager
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.app.di.EnvModule
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ResponseCacheTest : AppRun() {

    @Test
    fun onlyRequestsThatAllowItAreAnsweredFromTheCacheUntilOffline() {
        val client = EnvModule().provideOkHttpClient(app)
        /** Whether the request went to the server. */
        fun fetch(station: String, vararg headers: Pair<String, String>) = client.newCall(Request.Builder()
            .url("${Const.baseUrl}/api/v1/meteo/getactualweatherdata?station=$station")
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .build()).execute().use { it.networkResponse != null }
        // Headers that let a response be stored and served again; CACHED carries the lifetime.
        val cacheable = arrayOf(CACHE_LOAD_ENABLE to "true", CACHED to "5")

        // The first request is stored, the second is served from the cache, and a third without
        // the headers goes to the server again.
        assertEquals(listOf(true, false, true), listOf(fetch("11816", *cacheable), fetch("11816", *cacheable), fetch("11816")))
        // kept without a lifetime, a response is stale at once
        assertEquals(listOf(true, true), listOf(fetch("11968", CACHE_LOAD_ENABLE to "true"), fetch("11968", CACHE_LOAD_ENABLE to "true")))

        // With no active network, even a request without the headers is served from the cache,
        // including the stale 11968 answer.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(false, fetch("11968"))
    }
}

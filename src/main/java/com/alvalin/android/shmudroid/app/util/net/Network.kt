package com.alvalin.android.shmudroid.app.util.net

import android.content.Context
import android.net.ConnectivityManager

object Network {
    /**
     * True when a network is connected; the cache interceptor goes offline-only otherwise.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // activeNetworkInfo is null when no network is active, which counts as unavailable.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

package com.alvalin.android.shmudroid.app.util

import com.alvalin.android.shmudroid.BuildConfig

/**
 * Picks [debug] in debug builds and [release] otherwise.
 */
fun <T> ifDebug(debug: T, release: T): T = if (BuildConfig.DEBUG) debug else release

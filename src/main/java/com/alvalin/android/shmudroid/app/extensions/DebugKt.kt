package com.alvalin.android.shmudroid.app.extensions

import com.alvalin.android.shmudroid.BuildConfig

/**
 * Runs [block] in debug builds only.
 */
inline fun inDebug(block: () -> Unit) {
    // BuildConfig.DEBUG is a compile-time constant, so release builds never run the block.
    if (BuildConfig.DEBUG) block()
}

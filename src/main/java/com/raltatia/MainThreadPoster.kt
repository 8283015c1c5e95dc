package com.raltatia

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs work on the main thread; it is also the SDK's main-thread executor.
 */
class MainThreadPoster : Executor {

    /**
     * The handler uses the main looper, so post and execute both run work on the main thread,
     * whichever thread calls them.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun post(action: () -> Unit) {
        handler.post { action() }
    }

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}

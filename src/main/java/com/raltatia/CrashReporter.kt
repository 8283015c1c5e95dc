package com.raltatia

import android.util.Log

/**
 * Reports the exceptions the SDK catches, so they are not lost silently. Nothing is sent anywhere.
 */
class CrashReporter {
    fun report(throwable: Throwable) {
        // Logged at warning level under the SDK tag, stack trace included.
        Log.w("RaltatiaSdk", throwable)
    }

    fun report(throwable: Throwable, message: String) {
        Log.w("RaltatiaSdk", message, throwable)
    }
}

package com.raltatia

import android.util.Log

/**
 * Logs the SDK's events.
 */
class EventLogger {
    fun logConsentGiven() {
        // Only logged on the device under the SDK tag.
        Log.i("RaltatiaSdk", "consent given")
    }

    fun logConsentRevoked() {
        Log.i("RaltatiaSdk", "consent revoked")
    }
}

package com.raltatia

/**
 * Keeps the user's consent to the SDK; RaltatiaSdk.isEnabled reads it back.
 */
class ConsentStore(val preferences: DefaultKeyValueStore) {
    fun setConsentGiven(given: Boolean) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        preferences.putBoolean("gdpr_consent_given", given)
    }
}

package com.raltatia

import android.content.Context

/**
 * The SDK's own preferences file.
 */
class DefaultKeyValueStore(context: Context) {

    /**
     * All keys share one file. MODE_PRIVATE limits it to this app.
     */
    private val preferences = context.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE)

    /** False for a key never written. */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        // The in-memory value changes at once; the disk write happens later.
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}

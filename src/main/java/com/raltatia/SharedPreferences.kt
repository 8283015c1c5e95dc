/*
 * Extension helpers that each write one preference and save it asynchronously with apply.
 */
package com.raltatia

import android.content.SharedPreferences

fun SharedPreferences.putString(key: String, value: String?) {
    edit().putString(key, value)?.apply()
}

fun SharedPreferences.putHighPrioritySdkLastInitTime(time: Long) {
    edit().putLong("highPrioritySdkLastInitTime", time)?.apply()
}

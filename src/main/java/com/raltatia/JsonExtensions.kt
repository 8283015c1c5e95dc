/*
 * Null-returning JSONObject readers and small JSON list helpers. Each getXOrNull returns null when
 * the key is absent. A present key goes through org.json opt coercion, so a present but
 * unconvertible value yields the opt default rather than null.
 */
package com.raltatia

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun JSONObject.getLongOrNull(key: String): Long? {
    return if (has(key)) optLong(key) else null
}

internal fun JSONObject.getIntOrNull(key: String): Int? {
    return if (has(key)) optInt(key) else null
}

internal fun JSONObject.getStringOrNull(key: String): String? {
    return if (has(key)) optString(key) else null
}

internal fun JSONObject.getDoubleOrNull(key: String): Double? {
    return if (has(key)) optDouble(key) else null
}

internal fun JSONObject.getFloatOrNull(key: String): Float? {
    // Unlike the other readers, this one checks the raw value's type. Float, Double, Int and
    // BigDecimal are converted, and any other type, including Long, String or JSON null, gives
    // null.
    return if (has(key)) when (val floatValue = get(key)) {
        is Float -> floatValue
        is Double -> floatValue.toFloat()
        is Int -> floatValue.toFloat()
        is BigDecimal -> floatValue.toFloat()
        else -> null
    } else null
}

internal fun JSONObject.putStringIfNotBlank(name: String, value: String?) {
    // Null, empty and whitespace-only values are skipped, leaving the key absent.
    if (!value.isNullOrBlank()) {
        put(name, value)
    }
}

internal fun JSONObject.getBooleanOrNull(key: String): Boolean? {
    return if (has(key)) optBoolean(key) else null
}

/**
 * A missing solutions array gives null. If any element cannot be read as an int, the partial list
 * is discarded and an empty list is returned.
 */
internal fun JSONObject.getSolutionList(): List<Int>? {
    val solutions = optJSONArray("solutions")

    return if (solutions != null) {
        val list = ArrayList<Int>()
        try {
            for (i in 0 until solutions.length()) {
                list.add(solutions.getInt(i))
            }
            list
        } catch (e: JSONException) {
            emptyList<Int>()
        }
    } else {
        null
    }
}

internal fun JSONArray.toStringList(): ArrayList<String> = ArrayList<String>().also { list ->
    for (i in 0 until length()) {
        list.add(getString(i))
    }
}

internal fun <T> List<T>.toJsonArray(): JSONArray = JSONArray().also { json ->
    forEach {
        json.put(it)
    }
}

/*
 * Adds a HashMap extension that skips null values instead of storing them.
 */
package com.raltatia

internal fun HashMap<String, Any>.putIfNotNull(key: String, value: Any?) {
  if (value != null) {
    put(key, value)
  }
}

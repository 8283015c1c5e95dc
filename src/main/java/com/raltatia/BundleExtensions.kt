/*
 * Bundle helpers: one stores an execution type by its enum name, and the other renders a bundle's
 * keys and values as text.
 */
package com.raltatia

import android.os.Bundle

fun Bundle.putExecutionType(executionType: ExecutionType?) {
    // A null execution type stores a null string under the key.
    putString("EXECUTION_TYPE", executionType?.name)
}

fun Bundle.toDebugString(): String {
    val builder = StringBuilder("{")
    var firstPair = true
    for (key in this.keySet()) {
        // Adds a comma before every pair except the first, so an empty bundle yields "{}".
        if (!firstPair) {
            builder.append(',')
        }
        val value = get(key)
        // Nested bundles are rendered recursively in the same brace format.
        if (value is Bundle) {
            builder.append(key)
                .append(':')
                .append(value.toDebugString())
        } else {
            builder.append(key)
                .append(':')
                .append(value)
        }
        firstPair = false
    }
    builder.append('}')
    return builder.toString()
}

package com.raltatia

/**
 * Folds one more field into a hash code the way a Kotlin data class does.
 */
object HashCodeUtils {
    /** (result + hash of value) * multiplier; a null value hashes as 0. */
    @JvmStatic
    fun combine(value: Any?, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier
}

package com.raltatia

/**
 * A Function1 that returns a String without any modification.
 */
object IdentityStringFunction : (String) -> String {
    /**
     * Returns the same String instance, not a copy.
     */
    override fun invoke(value: String): String = value
}

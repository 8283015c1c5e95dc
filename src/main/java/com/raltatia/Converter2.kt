package com.raltatia

/**
 * Converts a result to the form it is sent in.
 */
interface Converter2 {
    /**
     * The result may be null, and callers must handle that.
     */
    fun convert(input: Any): Any?
}

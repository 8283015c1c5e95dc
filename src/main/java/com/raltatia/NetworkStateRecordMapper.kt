package com.raltatia

/** Reads a network state record back from its JSON form. */
interface NetworkStateRecordMapper {
    /**
     * Typed as Any in and out, so callers must cast both the input and the result.
     */
    fun deserialize(jsonObject: Any): Any
}

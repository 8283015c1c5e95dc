package com.raltatia

/** Maps one value to another, e.g. a result to the map that is uploaded. */
interface Mapper<I, O> {
    /**
     * Implementations fix both types, so one mapper converts a single kind of input.
     */
    fun map(input: I): O
}

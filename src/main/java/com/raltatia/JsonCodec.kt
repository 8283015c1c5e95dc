package com.raltatia

/**
 * Converts a value to its JSON form and back.
 */
interface JsonCodec<A, B> {
    fun toJson(input: A): B

    fun fromJson(input: B): A
}

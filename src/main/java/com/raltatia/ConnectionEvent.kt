package com.raltatia

/**
 * The status code a ping or traceroute result records when the test gave no status of its own. It
 * is negative so it never collides with the exit status of the ping tool.
 */
enum class ConnectionEvent(private val code: Int) {
    NOT_PERFORMED(-1);

    /**
     * Returns -1 for NOT_PERFORMED; this code is what the result records.
     */
    fun value(): Int = code
}

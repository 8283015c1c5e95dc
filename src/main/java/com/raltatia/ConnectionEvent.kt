package com.raltatia

/**
 * Status codes a ping or traceroute result records when the test gave no status of its own. They
 * are negative so they never collide with the exit status of the ping tool.
 */
enum class ConnectionEvent(private val code: Int) {
    NOT_PERFORMED(-1),
    CONNECTION_CHANGED(-2);

    fun value(): Int = code
}

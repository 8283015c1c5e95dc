package com.raltatia

/**
 * A server the latency test sends HEAD requests to, with its timeouts.
 */
data class EndpointConfig(
    val id: Int,
    val connectTimeout: Int,
    val url: String,
    val followRedirects: Boolean,
    val timeoutMs: Long
)

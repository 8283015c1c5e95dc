package com.raltatia

/**
 * Settings of the SDK's network path test: its endpoints, the hop limit, how often each request is
 * sent and how long to wait for an answer.
 */
data class NetworkConfig(
    val endpoints: List<String>,
    val maxHops: Int,
    val sendRequestNumberTimes: Int,
    val minWaitResponseMs: Long,
    val maxWaitResponseMs: Long
)

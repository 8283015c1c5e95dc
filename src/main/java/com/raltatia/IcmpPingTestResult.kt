/*
 * Holds an ICMP ping test outcome; only testStatus is non-null, and the no-argument constructor
 * gives status NOT_PERFORMED with every other field null.
 */
package com.raltatia

data class IcmpPingTestResult(
    val testCount: Int?,
    val testSize: Int?,
    val testInterval: Int?,
    val testArguments: String?,
    val testStatus: Int,
    val testServer: String?,
    val latencyMax: Double?,
    val latencyMin: Double?,
    val latencyAverage: Double?,
    val packetSent: Int?,
    val packetLost: Int?,
    val packetLostPercentage: Double?,
    val bytesSent: Int?
) {
    constructor() : this(
        null, null, null, null, ConnectionEvent.NOT_PERFORMED.value(),
        null, null, null, null, null, null, null, null
    )
}

/*
 * Immutable record of one ICMP traceroute outcome and the configuration it ran with. Status
 * defaults to the NOT_PERFORMED value, and every other field defaults to null.
 */
package com.raltatia

internal data class IcmpTracerouteTestResult(
    val tracerouteStatus: Int? = ConnectionEvent.NOT_PERFORMED.value(),
    val tracerouteNodeInfo: String? = null,

    val tracerouteTtl: Int? = null,

    val tracerouteConfigPacketDelay: Int? = null,

    val tracerouteConfigPacketCount: Int? = null,

    val tracerouteConfigMaxHopCount: Int? = null,

    val tracerouteConfigMaxNodeTimeout: Int? = null,

    val tracerouteConfigIpMaskCount: Int? = null,
)

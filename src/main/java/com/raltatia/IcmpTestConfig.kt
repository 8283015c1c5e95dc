/*
 * Holds the settings for an ICMP test and its traceroute as one immutable data class, so two
 * configs compare equal when every constructor value matches. Periods are given in milliseconds,
 * and the two properties in the body turn them into seconds as floats.
 */
package com.raltatia

data class IcmpTestConfig(
    val testUrl: String,
    val testServers: List<String>,
    val testCount: Int,
    val testTimeoutMs: Long,
    val testSizeBytes: Int,
    val testPeriodMs: Int,
    val testArguments: String?,
    val tracerouteEnabled: Boolean,
    val tracerouteTestPeriodMs: Int,
    val tracerouteNodeTimeoutMs: Int,
    val tracerouteMaxHopCount: Int,
    val tracerouteTestTimeoutMs: Int,
    val tracerouteTestCount: Int,
    val tracerouteIpMaskHopCount: Int,
    val tracerouteIpV4Mask: String,
    val tracerouteIpV6Mask: String,
    val tracerouteFirstHopWifi: Int,
    val tracerouteFirstHopCellular: Int,
    val tracerouteInternalAddressForWifiEnabled: Boolean,
    val tracerouteInternalAddressForCellularEnabled: Boolean,
    val tracerouteRunOnResolvedIpAddress: Boolean,
    val tracerouteContinueOnDuplicateHops: Boolean
) {
    /**
     * Computed once at construction, e.g. 1500 ms gives 1.5f; being outside the constructor, these
     * stay out of equals, hashCode and copy.
     */
    val testPeriodSeconds = testPeriodMs.toFloat() / 1000
    val tracerouteTestPeriodSeconds = tracerouteTestPeriodMs.toFloat() / 1000
}

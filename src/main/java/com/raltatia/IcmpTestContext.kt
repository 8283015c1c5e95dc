/*
 * Bundles an ICMP test's config and a ThroughputLogger with two settable listeners, both null
 * until assigned.
 */
package com.raltatia

class IcmpTestContext(
    val icmpTestConfig: IcmpTestConfig,
    val handlerThreadFactory: ThroughputLogger
) {
    var testListener: IcmpTestListener? = null
    var fallbackTestListener: IcmpTestListener? = null
}

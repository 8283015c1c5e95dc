/*
 * Copies the fields of an IcmpPingJobResult into a flat map under fixed THROUGHPUT_ICMP keys.
 */
package com.raltatia

import java.util.HashMap

class ThroughputIcmpConfigMapper() : Mapper {
    /**
     * The input must be an IcmpPingJobResult; any other type makes the cast throw
     * ClassCastException.
     */
    override fun map(input: Any): Any {
        val icmpPingJobResult = input as IcmpPingJobResult
        val throughputIcmpConfigMap = HashMap<String, Any?>()

        // Each field is written only when non-null, so a null field leaves its key absent rather
        // than mapped to null; an input with every field null gives an empty map.
        icmpPingJobResult.packetCount?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_CONFIG_PACKET_COUNT"] = it }
        icmpPingJobResult.packetSize?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_CONFIG_PACKET_SIZE"] = it }
        icmpPingJobResult.packetDelay?.let {
            throughputIcmpConfigMap["THROUGHPUT_ICMP_CONFIG_PACKET_DELAY"] = it
        }
        icmpPingJobResult.arguments?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_CONFIG_ARGUMENTS"] = it }
        icmpPingJobResult.maxLatency?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_MAX_LATENCY"] = it }
        icmpPingJobResult.minLatency?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_MIN_LATENCY"] = it }
        icmpPingJobResult.avgLatency?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_AVG_LATENCY"] = it }
        icmpPingJobResult.packetsSent?.let {
            throughputIcmpConfigMap["THROUGHPUT_ICMP_PACKETS_SENT"] = it
        }
        icmpPingJobResult.packetsLost?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_PACKETS_LOST"] = it }
        icmpPingJobResult.packetsLostPercentage?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_PACKETS_LOST_PERCENTAGE"] = it }
        icmpPingJobResult.bytesSent?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_BYTES_SENT"] = it }
        icmpPingJobResult.testStatus?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_TEST_STATUS"] = it }
        icmpPingJobResult.testServer?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_TEST_SERVER"] = it }
        icmpPingJobResult.events?.let { throughputIcmpConfigMap["THROUGHPUT_ICMP_EVENTS"] = it }
        // A new HashMap is built on each call, so the returned map is not shared between calls.
        return throughputIcmpConfigMap
    }
}

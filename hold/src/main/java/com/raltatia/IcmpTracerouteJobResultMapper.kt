/*
 * Converts an IcmpTracerouteJobResult into a flat map whose keys carry the
 * THROUGHPUT_ICMP_TRACEROUTE_ prefix, covering status, node info, TTL, the configured probe limits
 * and events. A null field is left out instead of being stored as null.
 */
package com.raltatia

import java.util.HashMap

class IcmpTracerouteJobResultMapper : Converter2 {
    override fun toMap(input: Any?): Any? {
        // A null input or an input of another type throws at this cast.
        val obj = input as IcmpTracerouteJobResult
        return HashMap<String, Any>().apply {
            obj.status?.let { icmpTestStatus ->
                put("THROUGHPUT_ICMP_TRACEROUTE_TEST_STATUS", icmpTestStatus)
            }
            obj.nodeInfo?.let { carrierUnicastEmulationInfo ->
                put("THROUGHPUT_ICMP_TRACEROUTE_NODE_INFO", carrierUnicastEmulationInfo)
            }
            obj.ttl?.let { configTtl ->
                put("THROUGHPUT_ICMP_TRACEROUTE_TTL", configTtl)
            }
            obj.configPacketDelay?.let { configPacketDelay ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_DELAY", configPacketDelay)
            }
            obj.configPacketCount?.let { configPacketCount ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_COUNT", configPacketCount)
            }
            obj.configMaxHopCount?.let { configMaxHopCount ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT", configMaxHopCount)
            }
            obj.configMaxNodeTimeout?.let { configMaxNodeTimeout ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT", configMaxNodeTimeout)
            }
            obj.configIpMaskCount?.let { configIpMaskCount ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT", configIpMaskCount)
            }
            // The events value is stored whole under a single key, not expanded per event.
            obj.events?.let { event ->
                put("THROUGHPUT_ICMP_TRACEROUTE_EVENTS", event)
            }
        }
    }
}

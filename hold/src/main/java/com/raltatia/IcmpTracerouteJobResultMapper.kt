package com.raltatia

import java.util.HashMap

/**
 * Flattens the traceroute result into a map. Null fields are omitted rather than stored as null,
 * so readers must treat a missing key as absent.
 */
class IcmpTracerouteJobResultMapper : Converter2 {
    override fun toMap(input: Any?): Any? {
        // The input must be an IcmpTracerouteJobResult, otherwise ClassCastException is thrown. A
        // null input also fails the cast.
        val obj = input as IcmpTracerouteJobResult
        return HashMap<String, Any>().apply {
            val jsonObject = obj
            jsonObject.status?.let { icmpTestStatus ->
                put("THROUGHPUT_ICMP_TRACEROUTE_TEST_STATUS", icmpTestStatus)
            }
            jsonObject.nodeInfo?.let { carrierUnicastEmulationInfo ->
                put("THROUGHPUT_ICMP_TRACEROUTE_NODE_INFO", carrierUnicastEmulationInfo)
            }
            jsonObject.ttl?.let { configTtl ->
                put("THROUGHPUT_ICMP_TRACEROUTE_TTL", configTtl)
            }
            jsonObject.configPacketDelay?.let { configPacketDelay ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_DELAY", configPacketDelay)
            }
            jsonObject.configPacketCount?.let { configPacketCount ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_PACKET_COUNT", configPacketCount)
            }
            jsonObject.configMaxHopCount?.let { configMaxHopCount ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_HOP_COUNT", configMaxHopCount)
            }
            jsonObject.configMaxNodeTimeout?.let { configMaxNodeTimeout ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_MAX_NODE_TIMEOUT", configMaxNodeTimeout)
            }
            jsonObject.configIpMaskCount?.let { configIpMaskCount ->
                put("THROUGHPUT_ICMP_TRACEROUTE_CONFIG_IP_MASK_COUNT", configIpMaskCount)
            }
            jsonObject.events?.let { event ->
                put("THROUGHPUT_ICMP_TRACEROUTE_EVENTS", event)
            }
        }
    }
}

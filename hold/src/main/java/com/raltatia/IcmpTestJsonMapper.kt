/*
 * Converts ICMP ping job results to and from JSONObject. fromJson gets the shared job fields from
 * JsonConverter.parseCommonFields, reads the ICMP_TEST_* keys and builds an IcmpPingJobResult.
 * toJson starts from the parent's output and adds the same keys. Both directions use the same key
 * names, so a key renamed in one method must also be renamed in the other.
 */
package com.raltatia

import org.json.JSONObject

internal class IcmpTestJsonMapper : JsonConverter() {

    /**
     * The input must be a JSONObject; the cast throws ClassCastException for anything else.
     */
    override fun fromJson(input: Any): IcmpPingJobResult {

        val json = input as JSONObject

        val defaultResult = JsonConverter.parseCommonFields(json)

        val count = json.getIntOrNull("ICMP_TEST_COUNT")

        val sizeBytes = json.getIntOrNull("ICMP_TEST_SIZE_BYTES")

        val periodMs = json.getIntOrNull("ICMP_TEST_PERIOD_MS")

        // Unlike the other lookups here, getString throws JSONException when ICMP_TEST_ARGUMENTS
        // is absent, so parsing requires this key.
        val arguments = json.getString("ICMP_TEST_ARGUMENTS")

        val status = json.getIntOrNull("ICMP_TEST_STATUS")

        val server= json.getStringOrNull("ICMP_TEST_SERVER")

        val latencyMin = json.getDoubleOrNull("ICMP_TEST_LATENCY_MIN")

        val latencyMax = json.getDoubleOrNull("ICMP_TEST_LATENCY_MAX")

        val latencyAvg = json.getDoubleOrNull("ICMP_TEST_LATENCY_AVERAGE")

        val sent = json.getIntOrNull("ICMP_TEST_PACKET_SENT")

        val lost = json.getIntOrNull("ICMP_TEST_PACKET_LOST")

        val lostPercentage = json.getDoubleOrNull("ICMP_TEST_PACKET_LOST_PERCENTAGE")

        val sentBytes = json.getIntOrNull("ICMP_TEST_BYTES_SENT")

        val events = json.getStringOrNull("ICMP_TEST_EVENTS")

        // Arguments are positional, and latencyMax is passed before latencyMin and latencyAvg;
        // since all three are doubles, reordering them would swap values without a compile error.
        return IcmpPingJobResult(
            defaultResult.id,
            defaultResult.taskId,
            defaultResult.taskName,
            defaultResult.timeOfResult,
            defaultResult.dataEndpoint,
            defaultResult.jobType,
            count,
            sizeBytes,
            periodMs,
            arguments,
            status,
            server,
            latencyMax,
            latencyMin,
            latencyAvg,
            sent,
            lost,
            lostPercentage,
            sentBytes,
            events
        )
    }

    /**
     * The parent toJson writes the common job fields. Each ICMP field is then added only when it
     * is non-null, so a null value leaves its key out entirely rather than writing a JSON null.
     */
    override fun toJson(input: Any): JSONObject {
        val icmpTestResult = input as IcmpPingJobResult

        val json = super.toJson(icmpTestResult)

        icmpTestResult.count?.let {
            json.put("ICMP_TEST_COUNT", it)
        }
        icmpTestResult.sizeBytes?.let {
            json.put("ICMP_TEST_SIZE_BYTES", it)
        }
        icmpTestResult.periodMs?.let {
            json.put("ICMP_TEST_PERIOD_MS", it)
        }
        icmpTestResult.arguments?.let {
            json.put("ICMP_TEST_ARGUMENTS", it)
        }
        icmpTestResult.status?.let {
            json.put("ICMP_TEST_STATUS", it)
        }
        icmpTestResult.server?.let {
            json.put("ICMP_TEST_SERVER", it)
        }
        icmpTestResult.latencyMax?.let {
            json.put("ICMP_TEST_LATENCY_MAX", it)
        }
        icmpTestResult.latencyMin?.let {
            json.put("ICMP_TEST_LATENCY_MIN", it)
        }
        icmpTestResult.latencyAverage?.let {
            json.put("ICMP_TEST_LATENCY_AVERAGE", it)
        }
        icmpTestResult.packetSent?.let {
            json.put("ICMP_TEST_PACKET_SENT", it)
        }
        icmpTestResult.packetLost?.let {
            json.put("ICMP_TEST_PACKET_LOST", it)
        }
        // The lost percentage is stored as a double, separate from the integer packet counts.
        icmpTestResult.packetLostPercentage?.let {
            json.put("ICMP_TEST_PACKET_LOST_PERCENTAGE", it)
        }
        icmpTestResult.bytesSent?.let {
            json.put("ICMP_TEST_BYTES_SENT", it)
        }
        icmpTestResult.events?.let {
            json.put("ICMP_TEST_EVENTS", it)
        }
        return json
    }
}

/*
 * Converts throughput server response job results between objects and org.json objects. Reading
 * starts from the shared job result fields parsed by JsonMapper.parseJobResult and adds the
 * test-specific keys. Writing starts from the base class output and appends the same keys. Both
 * directions must use identical key strings, or a written result will not read back.
 */
package com.raltatia

import org.json.JSONObject

/**
 * Maps [ThroughputServerResponseJobResult] to and from JSON.
 */
internal class ThroughputServerResponseJobResultMapper :
    JsonMapper<ThroughputServerResponseJobResult>() {
    override fun fromJson(input: Any): ThroughputServerResponseJobResult {
        // The cast throws ClassCastException for anything but a JSONObject.
        val json = input as JSONObject
        val jobResult = JsonMapper.parseJobResult(json)
        return getThroughputTestJobResult(json, jobResult)
    }

    private fun getThroughputTestJobResult(
        json: JSONObject,
        jobResult: JsonMapper.JobResult
    ): ThroughputServerResponseJobResult {
        // The inner return leaves getThroughputTestJobResult directly. Inside run, id, taskId,
        // taskName, jobType, timeOfResult and dataEndpoint come from the parsed common result.
        return jobResult.run {
            // Required values use getDouble and getInt, which throw JSONException when a key is
            // missing or cannot be coerced. So a stored result without, for example, the packet
            // delay key fails to parse as a whole. The string fields and the version go through
            // the OrNull helpers instead. errorCode is read from the test status key.
            return ThroughputServerResponseJobResult(
                id = id,
                taskId = taskId,
                taskName = taskName,
                jobType = jobType,
                timeOfResult = timeOfResult,
                dataEndpoint = dataEndpoint,
                minLatencyInMS = json.getDouble("throughput_server_response_min_latency"),
                maxLatencyInMS = json.getDouble("throughput_server_response_max_latency"),
                averageLatencyInMS = json.getDouble("throughput_server_response_avg_latency"),
                minJitterInMS = json.getDouble("throughput_server_response_min_jitter"),
                maxJitterInMS = json.getDouble("throughput_server_response_max_jitter"),
                averageJitterInMS = json.getDouble("throughput_server_response_avg_jitter"),
                packetsSent = json.getInt("throughput_server_response_packets_sent"),
                packetDiscard = json.getInt("throughput_server_response_packets_discarded"),
                packetDiscardPercentage = json.getDouble("throughput_server_response_packets_discard_percentage"),
                packetLoss = json.getInt("throughput_server_response_packets_lost"),
                packetLossPercentage = json.getDouble("throughput_server_response_packets_lost_percentage"),
                testServer = json.getStringOrNull("throughput_server_response_test_server"),
                packetsToSend = json.getInt("throughput_server_response_config_number_of_packets"),
                packetSizeInBytes = json.getInt("throughput_server_response_config_packet_size"),
                packetDelayInMS = json.getInt("throughput_server_response_config_packet_delay"),
                errorCode = json.getInt("throughput_server_response_test_status"),
                dnsLookupTimeInMS = json.getInt("throughput_server_response_dns_lookup_time"),
                sentTimes = json.getStringOrNull("throughput_server_response_sent_times"),
                receivedTimes = json.getStringOrNull("throughput_server_response_received_times"),
                receivedPackets = json.getStringOrNull("throughput_server_response_received_packets"),
                events = json.getStringOrNull("throughput_server_response_events"),
                throughputServerVersion = json.getIntOrNull("throughput_server_response_version"),
                verificationStatuses = json.getStringOrNull("throughput_server_response_verification_statuses")
            )
        }
    }

    override fun toJson(input: ThroughputServerResponseJobResult): JSONObject {
        // super.toJson writes the shared fields first, and this type's keys are then added to that
        // same object.
        val json = super.toJson(input)
        return getThroughputTestJobJson(json, input)
    }

    private fun getThroughputTestJobJson(
        json: JSONObject,
        it: ThroughputServerResponseJobResult
    ): JSONObject {
        // Inside run and apply, put resolves to the JSONObject while the field names resolve to
        // the result; the chain returns json itself.
        return it.run {
            json.apply {
                // JSONObject.put with a double throws JSONException for NaN or infinite values, so
                // a latency, jitter or percentage of that kind aborts serialisation.
                put("throughput_server_response_min_latency", minLatencyInMS)
                put("throughput_server_response_max_latency", maxLatencyInMS)
                put("throughput_server_response_avg_latency", averageLatencyInMS)
                put("throughput_server_response_min_jitter", minJitterInMS)
                put("throughput_server_response_max_jitter", maxJitterInMS)
                put("throughput_server_response_avg_jitter", averageJitterInMS)
                put("throughput_server_response_packets_sent", packetsSent)
                put("throughput_server_response_packets_discarded", packetDiscard)
                put("throughput_server_response_packets_discard_percentage", packetDiscardPercentage)
                put("throughput_server_response_packets_lost", packetLoss)
                put("throughput_server_response_packets_lost_percentage", packetLossPercentage)
                // Nullable fields are written only when set, and are read back with the OrNull
                // helpers. Inside each let, it is the non-null field value, not the outer
                // parameter named it.
                testServer?.let {
                    put("throughput_server_response_test_server", it)
                }
                put("throughput_server_response_config_number_of_packets", packetsToSend)
                put("throughput_server_response_config_packet_size", packetSizeInBytes)
                put("throughput_server_response_config_packet_delay", packetDelayInMS)
                put("throughput_server_response_test_status", errorCode)
                put("throughput_server_response_dns_lookup_time", dnsLookupTimeInMS)
                sentTimes?.let {
                    put("throughput_server_response_sent_times", it)
                }
                receivedTimes?.let {
                    put("throughput_server_response_received_times", it)
                }
                receivedPackets?.let {
                    put("throughput_server_response_received_packets", it)
                }
                events?.let {
                    put("throughput_server_response_events", it)
                }
                // The version is the only optional integer, matching getIntOrNull on the reading
                // side.
                throughputServerVersion?.let { put("throughput_server_response_version", it) }
                verificationStatuses?.let {
                    put("throughput_server_response_verification_statuses", it)
                }
            }
        }
    }
}

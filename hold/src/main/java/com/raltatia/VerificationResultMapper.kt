/*
 * Converts UDP verification results to and from JSONObject. fromJson reads the shared job fields
 * through JsonConverter.parseJobData and then the verification-specific keys, while toJson starts
 * from the object built by the parent converter and adds the same keys. The key strings in both
 * methods must stay identical, or a round trip will silently drop fields.
 */
package com.raltatia

import org.json.JSONObject

class VerificationResultMapper : JsonConverter() {
    override fun fromJson(input: Any): Any {
        // A non-JSONObject input throws ClassCastException here.
        val json = input as JSONObject
        val jobData = JsonConverter.parseJobData(json)
        // Identity and timing fields come from the shared parser, so this mapper never reads those
        // keys itself.
        return UdpVerificationResult(
            id = jobData.id,
            taskId = jobData.taskId,
            taskName = jobData.taskName,
            jobType = jobData.jobType,
            dataEndpoint = jobData.dataEndpoint,
            timeOfResult = jobData.timeOfResult,
            testName = json.getString("JOB_RESULT_VERIFICATION_TEST_NAME"),
            sentProbesCount = getIntOrNull(
                json,
                "JOB_RESULT_SENT_VERIFICATION_PROBES_COUNT"
            ),
            receivedProbesCount = getIntOrNull(
                json,
                "JOB_RESULT_RECEIVED_VERIFICATION_PROBES_COUNT"
            ),
            successfulReceivedProbesCount = getIntOrNull(
                json,
                "JOB_RESULT_SUCCESSFUL_RECEIVED_VERIFICATION_PROBES_COUNT"
            ),
            verificationResponse = getLongOrNull(
                json,
                "JOB_RESULT_VERIFICATION_RESPONSE"
            ),
            events = getStringOrNull(json, "JOB_RESULT_EVENTS"),
            sentTimes = getStringOrNull(json, "JOB_RESULT_VERIFICATION_SENT_TIMES"),
            receivedTimes = getStringOrNull(
                json,
                "JOB_RESULT_VERIFICATION_RECEIVED_TIMES"
            ),
            payloadIsValid = getBooleanOrNull(
                json,
                "JOB_RESULT_UDP_VERIFICATION_PAYLOAD_IS_VALID"
            ),
            responseIsValid = getBooleanOrNull(
                json,
                "JOB_RESULT_UDP_VERIFICATION_RESPONSE_IS_VALID"
            ),
            responseAgeMs = getLongOrNull(
                json,
                "JOB_RESULT_UDP_VERIFICATION_RESPONSE_AGE_MS"
            ),
            rawResponses = getStringOrNull(
                json,
                "JOB_RESULT_UDP_VERIFICATION_RAW_RESPONSES"
            ),
        )
    }

    override fun toJson(input: Any): Any {
        val result = input as UdpVerificationResult

        // The parent writes the common job fields, and the cast assumes it returns a JSONObject.
        val json = super.toJson(result) as JSONObject
        json.put("JOB_RESULT_VERIFICATION_TEST_NAME", result.testName)

        // Each optional field is written only when non-null, so a null value produces an absent
        // key, which fromJson then reads back through the matching OrNull helper.
        result.sentProbesCount?.let { json.put("JOB_RESULT_SENT_VERIFICATION_PROBES_COUNT", it) }
        result.receivedProbesCount?.let { json.put("JOB_RESULT_RECEIVED_VERIFICATION_PROBES_COUNT", it) }
        result.successfulReceivedProbesCount?.let { json.put("JOB_RESULT_SUCCESSFUL_RECEIVED_VERIFICATION_PROBES_COUNT", it) }
        result.events?.let { json.put("JOB_RESULT_EVENTS", it) }
        result.verificationResponse?.let { json.put("JOB_RESULT_VERIFICATION_RESPONSE", it) }
        result.sentTimes?.let { json.put("JOB_RESULT_VERIFICATION_SENT_TIMES", it) }
        result.receivedTimes?.let { json.put("JOB_RESULT_VERIFICATION_RECEIVED_TIMES", it) }
        result.payloadIsValid?.let { json.put("JOB_RESULT_UDP_VERIFICATION_PAYLOAD_IS_VALID", it) }
        result.responseIsValid?.let { json.put("JOB_RESULT_UDP_VERIFICATION_RESPONSE_IS_VALID", it) }
        result.responseAgeMs?.let { json.put("JOB_RESULT_UDP_VERIFICATION_RESPONSE_AGE_MS", it) }
        result.rawResponses?.let { json.put("JOB_RESULT_UDP_VERIFICATION_RAW_RESPONSES", it) }

        return json
    }
}

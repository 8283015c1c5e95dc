/*
 * Converts throughput-download test results between ResultEvent objects and JSONObjects. fromJson
 * casts its input to JSONObject, takes the shared id, task, time, endpoint and job-type fields
 * from JsonConverter.readCommonResult, and reads the download measurements under the private
 * companion's keys. toJson extends the base class's JSONObject with those same keys. Numeric
 * measurements are required on read, while the string fields may be null and are written back only
 * when present.
 */
package com.raltatia

import org.json.JSONObject

class ThroughputDownloadJobResultMapper : JsonConverter<ResultEvent>() {

    /**
     * Speeds are read with getDouble, and timings, size and status with getInt or getLong. Each
     * throws JSONException on a missing or non-numeric key, so one absent measurement fails the
     * whole conversion.
     */
    override fun fromJson(input: Any): ResultEvent {
        // Input that is not a JSONObject fails here with ClassCastException.
        val inputJson = input as JSONObject

        val commonResult = JsonConverter.readCommonResult(inputJson)
        val throughputDownloadSpeed = inputJson.getDouble(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_SPEED)
        val throughputDownloadSpeedTestBytesOnly = inputJson.getDouble(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY)
        // Server and diagnostic strings come from getStringOrNull and can be null; toJson writes
        // them back only when non-null.
        val throughputDownloadTestServer = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TEST_SERVER)
        val throughputDownloadAwsDiagnostic = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC)
        // getInt truncates a fractional value, so a stored 12.9 for the DNS lookup time reads back
        // as 12.
        val throughputDownloadDnsLookupTime = inputJson.getInt(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME)
        val throughputDownloadTtfa = inputJson.getInt(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TTFA)
        val throughputDownloadTtfb = inputJson.getInt(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TTFB)
        // Test size uses getLong, so a size beyond Int range, such as 3000000000, is read without
        // loss.
        val throughputDownloadTestSize = inputJson.getLong(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TEST_SIZE)
        val throughputDownloadTestStatus = inputJson.getInt(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TEST_STATUS)
        val throughputDownloadAwsEdgeLocation = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION)
        val throughputDownloadAwsXCache = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_AWS_X_CACHE)
        // Times, cumulative bytes and events are each carried as one string; this mapper neither
        // parses nor checks their contents.
        val throughputDownloadTimes = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TIMES)
        val throughputDownloadCumulativeBytes = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES)
        val throughputDownloadEvents = inputJson.getStringOrNull(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_EVENTS)

        // Values are passed through unchanged; no range checks on speeds, sizes or timings happen
        // here.
        return ResultEvent(
            id = commonResult.id,
            taskId = commonResult.taskId,
            taskName = commonResult.taskName,
            timeOfResult = commonResult.timeOfResult,
            dataEndpoint = commonResult.dataEndpoint,
            jobType = commonResult.jobType,
            throughputDownloadSpeed = throughputDownloadSpeed,
            throughputDownloadSpeedTestBytesOnly = throughputDownloadSpeedTestBytesOnly,
            throughputDownloadTestServer = throughputDownloadTestServer,
            throughputDownloadAwsDiagnostic = throughputDownloadAwsDiagnostic,
            throughputDownloadTestSize = throughputDownloadTestSize,
            throughputDownloadTestStatus = throughputDownloadTestStatus,
            throughputDownloadDnsLookupTime = throughputDownloadDnsLookupTime,
            throughputDownloadTtfa = throughputDownloadTtfa,
            throughputDownloadTtfb = throughputDownloadTtfb,
            throughputDownloadAwsEdgeLocation = throughputDownloadAwsEdgeLocation,
            throughputDownloadAwsXCache = throughputDownloadAwsXCache,
            throughputDownloadTimes = throughputDownloadTimes,
            throughputDownloadCumulativeBytes = throughputDownloadCumulativeBytes,
            throughputDownloadEvents = throughputDownloadEvents
        )
    }

    /**
     * Required numbers are put unconditionally and nullable strings only when present, so a
     * missing string stays absent in the output instead of being stored.
     */
    override fun toJson(input: ResultEvent): JSONObject {
        return super.toJson(input).apply {
            // org.json's put rejects NaN and infinite doubles with JSONException, so a NaN or
            // infinite speed makes toJson throw here.
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_SPEED, input.throughputDownloadSpeed)
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY, input.throughputDownloadSpeedTestBytesOnly)
            input.throughputDownloadTestServer?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TEST_SERVER, it) }
            input.throughputDownloadAwsDiagnostic?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC, it) }
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TEST_SIZE, input.throughputDownloadTestSize)
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TEST_STATUS, input.throughputDownloadTestStatus)
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME, input.throughputDownloadDnsLookupTime)
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TTFA, input.throughputDownloadTtfa)
            put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TTFB, input.throughputDownloadTtfb)
            input.throughputDownloadAwsEdgeLocation?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION, it) }
            input.throughputDownloadAwsXCache?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_AWS_X_CACHE, it) }
            input.throughputDownloadTimes?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_TIMES, it) }
            input.throughputDownloadCumulativeBytes?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES, it) }
            input.throughputDownloadEvents?.let { put(ThroughputDownloadJobResultMapper.THROUGHPUT_DOWNLOAD_EVENTS, it) }
        }
    }

    /**
     * These strings are the JSON keys; renaming one stops fromJson from finding values written
     * under the old name.
     */
    private companion object {
        const val THROUGHPUT_DOWNLOAD_SPEED = "THROUGHPUT_DOWNLOAD_SPEED"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY = "THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_TEST_SERVER = "THROUGHPUT_DOWNLOAD_TEST_SERVER"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC = "THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_TEST_SIZE = "THROUGHPUT_DOWNLOAD_TEST_SIZE"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_TEST_STATUS = "THROUGHPUT_DOWNLOAD_TEST_STATUS"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME = "THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_TTFA = "THROUGHPUT_DOWNLOAD_TTFA"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_TTFB = "THROUGHPUT_DOWNLOAD_TTFB"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION = "THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_AWS_X_CACHE = "THROUGHPUT_DOWNLOAD_AWS_X_CACHE"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_TIMES = "THROUGHPUT_DOWNLOAD_TIMES"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES = "THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES"
        @Suppress("SpellCheckingInspection")
        const val THROUGHPUT_DOWNLOAD_EVENTS = "THROUGHPUT_DOWNLOAD_EVENTS"
    }
}

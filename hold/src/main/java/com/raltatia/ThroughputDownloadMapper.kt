/*
 * Flattens a download throughput result into a map keyed by THROUGHPUT_DOWNLOAD_* names, ready for
 * whatever consumes Mapper output.
 */
package com.raltatia

import java.util.HashMap

internal class ThroughputDownloadMapper : Mapper {

    override fun toMap(input: Any): Any {
        // The cast throws ClassCastException for anything other than a ResultEvent, so callers
        // must route only download results here.
        val result = input as ResultEvent
        val resultMap = HashMap<String, Any?>()
        // Plain assignments always create their key, even when the stored value is null.
        resultMap["THROUGHPUT_DOWNLOAD_SPEED"] = result.downloadSpeed
        resultMap["THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY"] = result.downloadSpeedTestBytesOnly
        // Fields wrapped in let are left out entirely when null, so readers of the map must treat
        // a missing key as no data rather than expect a null entry.
        result.downloadTestServer?.let { resultMap["THROUGHPUT_DOWNLOAD_TEST_SERVER"] = it }
        result.downloadAwsDiagnostic?.let { resultMap["THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC"] = it }
        resultMap["THROUGHPUT_DOWNLOAD_TEST_SIZE"] = result.downloadTestSize
        resultMap["THROUGHPUT_DOWNLOAD_TEST_STATUS"] = result.downloadTestStatus
        resultMap["THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME"] = result.downloadDnsLookupTime
        resultMap["THROUGHPUT_DOWNLOAD_TTFA"] = result.downloadTtfa
        resultMap["THROUGHPUT_DOWNLOAD_TTFB"] = result.downloadTtfb
        result.downloadAwsEdgeLocation?.let { resultMap["THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION"] = it }
        result.downloadAwsXCache?.let { resultMap["THROUGHPUT_DOWNLOAD_AWS_X_CACHE"] = it }
        result.downloadTimes?.let { resultMap["THROUGHPUT_DOWNLOAD_TIMES"] = it }
        result.downloadCumulativeBytes?.let { resultMap["THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES"] = it }
        result.downloadEvents?.let { resultMap["THROUGHPUT_DOWNLOAD_EVENTS"] = it }
        return resultMap
    }
}

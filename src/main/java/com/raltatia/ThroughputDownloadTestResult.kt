/*
 * Carries the measurements of one download throughput test. Every field has a default, so a result
 * can be built with only the values actually measured: -1 marks unset integer and size metrics,
 * 0.0 unset speeds, and null absent strings and sample lists.
 */
package com.raltatia

data class ThroughputDownloadTestResult(
    val speed:Double = 0.0,
    val throughputAverage:Double = 0.0,
    val testServer:String? = null,
    val testSize:Long = -1,
    val tpStatus: Int = -1,
    val dnsLookupTime: Int = -1,
    val ttfa: Int = -1,
    val ttfb: Int = -1,
    val diagnosticAws: String? = null,
    val awsEdgeLocationDownload: String? = null,
    val awsXCacheDownload: String? = null,
    val samplingTimes: List<Long>? = null,
    val samplingCumulativeBytes: List<Long>? = null
) {
    /**
     * Written out by hand, so a property added to the constructor will not appear in this output
     * until it is listed here as well.
     */
    override fun toString(): String {
        return "ThroughputDownloadTestResult(" +
                "speed=$speed, " +
                "throughputAverage=$throughputAverage, " +
                "testServer=$testServer, " +
                "testSize=$testSize, " +
                "tpStatus=$tpStatus, " +
                "dnsLookupTime=$dnsLookupTime, " +
                "ttfa=$ttfa, " +
                "ttfb=$ttfb, " +
                "diagnosticAws=$diagnosticAws, " +
                "awsEdgeLocationDownload=$awsEdgeLocationDownload, " +
                "awsXCacheDownload=$awsXCacheDownload, " +
                "samplingTimes=$samplingTimes, " +
                "samplingCumulativeBytes=$samplingCumulativeBytes" +
                ")"
    }
}

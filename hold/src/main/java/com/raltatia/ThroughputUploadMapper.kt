/*
 * Flattens a ThroughputUploadJobResult into a map keyed by THROUGHPUT_UPLOAD_ names. Seven fields
 * are always written. The six nullable ones are added only when non-null, so readers must treat
 * those keys as optional.
 */
package com.raltatia

class ThroughputUploadMapper: Converter2 {

    /**
     * Input of any other type throws ClassCastException. The result is a HashMap, so its keys have
     * no fixed order.
     */
    override fun convert(input: Any): Any {
        val obj = input as ThroughputUploadJobResult
        return hashMapOf<Any, Any>(
                "THROUGHPUT_UPLOAD_SPEED" to obj.uploadSpeed,
                "THROUGHPUT_UPLOAD_SPEED_TEST_BYTES_ONLY" to obj.speedTestBytesOnly,
                "THROUGHPUT_UPLOAD_TEST_STATUS" to obj.testStatus,
                "THROUGHPUT_UPLOAD_TEST_SIZE" to obj.testSize,
                "THROUGHPUT_UPLOAD_DNS_LOOKUP_TIME" to obj.dnsLookupTime,
                "THROUGHPUT_UPLOAD_TTFA" to obj.ttfa,
                "THROUGHPUT_UPLOAD_TEST_SERVER_TIMESTAMP" to obj.testServerTimestamp
        ).apply {
            obj.testServer?.let {
                put("THROUGHPUT_UPLOAD_TEST_SERVER", it)
            }
            obj.awsDiagnostic?.let {
                put("THROUGHPUT_UPLOAD_AWS_DIAGNOSTIC", it)
            }
            obj.awsEdgeLocation?.let {
                put("THROUGHPUT_UPLOAD_AWS_EDGE_LOCATION", it)
            }
            obj.times?.let {
                put("THROUGHPUT_UPLOAD_TIMES", it)
            }
            obj.cumulativeBytes?.let {
                put("THROUGHPUT_UPLOAD_CUMULATIVE_BYTES", it)
            }
            obj.events?.let {
                put("THROUGHPUT_UPLOAD_EVENTS", it)
            }
        }
    }
}

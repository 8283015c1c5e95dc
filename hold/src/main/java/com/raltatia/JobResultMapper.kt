/*
 * Converts job results to and from JSON text, choosing a type-specific mapper by the result's job
 * type. Writing looks up the type from the result's jobType name, casts the result to the matching
 * class, lets that mapper build a JSONObject and returns its text. Reading parses the text,
 * accepts a bare object or an array whose first element is the object, reads its "job_type" field
 * and hands the object to mapToResult, which calls the same type's mapper. Every failure caught
 * here yields null; JSON parse failures in fromJson are also sent to the crash reporter, while
 * mapper failures in both directions are dropped silently.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Each mapper property serves one job type, and crashReporter is used only by fromJson.
 */
class JobResultMapper constructor(
    val downloadSpeedResultMapper: DownloadSpeedResultMapper,
    val uploadSpeedResultMapper: UploadSpeedResultMapper,
    val videoResultMapper: VideoResultMapper,
    val coreResultMapper: CoreResultMapper,
    val endCoreResultMapper: EndCoreResultMapper,
    val dailyResultMapper: DailyResultMapper,
    val udpResultMapper: UdpResultMapper,
    val udpVerificationResultMapper: JsonCodec<UdpVerificationResult, JSONObject>,
    val latencyResultMapper: LatencyResultMapper,
    val publicIpResultMapper: PublicIpResultMapper,
    val tracerouteResultMapper: TracerouteResultMapper,
    val throughputDownloadJobResultMapper: ThroughputDownloadJobResultMapper,
    val throughputUploadJobResultMapper: ThroughputUploadJobResultMapper,
    val throughputServerResponseJobResultMapper: ThroughputServerResponseJobResultMapper,
    val icmpJobResultMapper: IcmpJobResultMapper,
    val icmpPingJobResultMapper: JsonCodec<IcmpPingJobResult, JSONObject>,
    val icmpTracerouteJobResultMapper: JsonCodec<IcmpTracerouteJobResult, JSONObject>,
    val schedulerInfoResultMapper: SchedulerInfoResultMapper,
    val flushConnectionJobResultMapper: FlushConnectionJobResultMapper,
    val wifiScanResultMapper: WifiScanResultsJsonMapper,
    val assistantJobResultMapper: AssistantJobResultMapper,
    val wifiInformationElementsJobResultMapper: WifiScanJsonConverter,
    val httpHeadLatencyJobResultMapper: HttpHeadLatencyJsonMapper,
    val taskLoggerMapper: JsonCodec<TaskLoggerResult, JSONObject>,
    val crashReporter: CrashReporter
) : JsonCodec<JobResult?, String?> {

    // Returns null when from is null, when its type has no mapper branch, or when the cast or
    // mapper throws. A result whose jobType name disagrees with its class fails the cast. For
    // example, a jobType naming DOWNLOAD_SPEED on an UploadSpeedResult raises ClassCastException
    // inside the try and gives null.
    override fun toJson(from: JobResult?): String? {
        // Stays null unless a branch assigns it, and a branch assigns only after its mapper
        // returns, so a throwing mapper leaves it null.
        var result: JSONObject? = null
        // The selection runs only for a non-null result; the casts below use from, which is the
        // same object as nonNullFrom.
        from?.let { nonNullFrom ->
            when (JobType.fromName(nonNullFrom.jobType)) {
                JobType.DOWNLOAD_SPEED -> {
                    try {
                        // Each branch casts to the class its job type expects, and any
                        // ClassCastException or mapper exception is caught and discarded.
                        result = downloadSpeedResultMapper.toJson(from as DownloadSpeedResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.UPLOAD_SPEED -> {
                    try {
                        result = uploadSpeedResultMapper.toJson(from as UploadSpeedResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.VIDEO -> {
                    try {
                        // Video results are not written by videoResultMapper. The result supplies
                        // its own JSON string, parsed into a JSONObject here, so malformed text
                        // makes JSONObject throw and the output null, while reading still goes
                        // through videoResultMapper.fromJson.
                        result = JSONObject((from as VideoResult).getJsonString())
                    } catch (ignore: Exception) {

                    }
                }
                JobType.CORE -> {
                    try {
                        result = coreResultMapper.toJson(from as CoreResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.END_CORE -> {
                    try {
                        result = endCoreResultMapper.toJson(from as EndCoreResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.DAILY -> {
                    try {
                        result = dailyResultMapper.toJson(from as DailyResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.UDP -> {
                    try {
                        result = udpResultMapper.toJson(from as UdpResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.UDP_VERIFICATION -> {
                    try {
                        result = udpVerificationResultMapper.toJson(from as UdpVerificationResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.LATENCY -> {
                    try {
                        result = latencyResultMapper.toJson(from as LatencyResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.PUBLIC_IP -> {
                    try {
                        result = publicIpResultMapper.toJson(from as PublicIpResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.TRACEROUTE -> {
                    try {
                        result = tracerouteResultMapper.toJson(from as TracerouteResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.THROUGHPUT_DOWNLOAD -> {
                    try {
                        result =
                            throughputDownloadJobResultMapper.toJson(from as ThroughputDownloadJobResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.THROUGHPUT_UPLOAD -> {
                    try {
                        result = throughputUploadJobResultMapper.toJson(from as ThroughputUploadJobResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.THROUGHPUT_SERVER_RESPONSE -> {
                    try {
                        result =
                            throughputServerResponseJobResultMapper.toJson(from as ThroughputServerResponseJobResult)
                    } catch (ignore: Exception) {

                    }
                }
                JobType.THROUGHPUT_ICMP -> {
                    try {
                        result = icmpJobResultMapper.toJson(from as IcmpJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.THROUGHPUT_ICMP_PING -> {
                    try {
                        result = icmpPingJobResultMapper.toJson(from as IcmpPingJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.THROUGHPUT_ICMP_TRACEROUTE -> {
                    try {
                        result = icmpTracerouteJobResultMapper.toJson(from as IcmpTracerouteJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.SCHEDULER_INFO -> {
                    try {
                        result = schedulerInfoResultMapper.toJson(from as SchedulerInfoResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.FLUSH_CONNECTION_INFO -> {
                    try {
                        result =
                            flushConnectionJobResultMapper.toJson(from as FlushConnectionInfoJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.WIFI_SCAN -> {
                    try {
                        // Wi-Fi scan results are written with toJsonWithItems rather than toJson,
                        // whereas mapToResult reads them back with wifiScanResultMapper.fromJson.
                        result = wifiScanResultMapper.toJsonWithItems(from as WifiScanJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.CONNECTIVITY_ASSISTANT -> {
                    try {
                        result = assistantJobResultMapper.toJson(from as AssistantJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.WIFI_INFORMATION_ELEMENTS -> {
                    try {
                        result =
                            wifiInformationElementsJobResultMapper.toJson(from as WifiInformationElementsJobResult)
                    } catch (ignore: Exception) {
                    }
                }
                JobType.HTTP_HEAD_LATENCY -> {
                    try {
                        result = httpHeadLatencyJobResultMapper.toJson(from as HttpHeadLatencyJobResult)
                    } catch (ignore: java.lang.Exception) {
                    }
                }
                // Here the try expression is the branch body itself; its value is discarded and
                // only the assignment matters.
                JobType.SDK_TASK_LOGGER -> try {
                    result = taskLoggerMapper.toJson(from as TaskLoggerResult)
                } catch (ignore: java.lang.Exception) {

                }
                // null covers the case where fromName returns no JobType. These types and null
                // produce no JSON, so toJson returns null for them.
                null,
                JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS,
                JobType.UPDATE_CONFIG,
                JobType.VALID_LOCATION,
                JobType.OPTIONAL_LOCATION,
                JobType.MANDATORY_LOCATION,
                JobType.FRESH_LOCATION_OR_WIFI_IP,
                JobType.FRESH_LOCATION_OR_KNOWN_WIFI_IP,
                JobType.SEND_DAILY_RESULTS,
                JobType.SEND_SINGLE_TASK_RESULT,
                JobType.SEND_RESULTS,
                JobType.LOW_DATA_TRANSFER,
                JobType.TRIM_DATABASE_TABLES,
                JobType.SEND_MLVIS_LOGS -> {
                }
            }
        }
        // A null result gives a null string, not the text "null" or an empty object.
        return result?.toString()
    }

    // Yields null for null, empty or whitespace-only input, for text that is not a JSON object or
    // an array led by one, and for a job_type naming no JobType constant. Malformed JSON is
    // reported to crashReporter with the raw input before null is returned.
    override fun fromJson(from: String?): JobResult? {
        // isNullOrBlank treats "" and "   " like null, so neither the parser nor the reporter is
        // called for them.
        if (from.isNullOrBlank()) return null
        try {
            // nextValue reads only the first JSON value, enough to tell the array form from the
            // object form; a syntax error there throws JSONException, reported below.
            val element =
                (JSONTokener(from).nextValue() ?: return null)
            // A stored array holds the result as its first element
            val jsonObject =
                (if (element is JSONArray) element.getJSONObject(0) else JSONObject(from))
            try {
                // A missing job_type key raises JSONException, which the inner handler does not
                // catch, so it reaches the outer handler and is reported with the raw string.
                val jobName = jsonObject.getString("job_type")
                // The match is on the exact enum constant name, so "DOWNLOAD_SPEED" matches but
                // "download_speed" does not; an unmatched name returns null without any report.
                val job = JobType.values().firstOrNull { it.name == jobName }
                // mapToResult catches its own exceptions, so a mapper failure here also ends in
                // null without a report.
                return if (job != null) mapToResult(job, jsonObject) else null
            } catch (ex: IllegalArgumentException) {
                // Reports the parsed object with the exception text, then falls through to the
                // final null.
                crashReporter.report("Error mapping job result: $jsonObject : $ex")
            }
        } catch (ex: JSONException) {
            // The report carries the whole input string, so it can contain the full stored result.
            crashReporter.report("Error mapping job result string - $from : $ex")
        }
        return null
    }

    // Dispatches an already parsed object to the fromJson of the mapper for job, mirroring the
    // branches of toJson. Any exception from a mapper is caught and turned into null, and job
    // types with no mapper also give null. Being public, it lets a caller holding a JSONObject and
    // a JobType skip the string parsing in fromJson.
    fun mapToResult(job: JobType, jsonObject: JSONObject): JobResult? {
        try {
            // No null branch is needed because job is non-null; each mapped branch returns
            // directly, so only unmapped types, or a thrown exception, reach the end.
            when (job) {
                JobType.DOWNLOAD_SPEED -> {
                    return downloadSpeedResultMapper.fromJson(jsonObject)
                }
                JobType.UPLOAD_SPEED -> {
                    return uploadSpeedResultMapper.fromJson(jsonObject)
                }
                JobType.VIDEO -> {
                    return videoResultMapper.fromJson(jsonObject)
                }
                JobType.CORE -> {
                    return coreResultMapper.fromJson(jsonObject)
                }
                JobType.END_CORE -> {
                    return endCoreResultMapper.fromJson(jsonObject)
                }
                JobType.DAILY -> {
                    return dailyResultMapper.fromJson(jsonObject)
                }
                JobType.UDP -> {
                    return udpResultMapper.fromJson(jsonObject)
                }
                JobType.UDP_VERIFICATION -> {
                    return udpVerificationResultMapper.fromJson(jsonObject)
                }
                JobType.LATENCY -> {
                    return latencyResultMapper.fromJson(jsonObject)
                }
                JobType.PUBLIC_IP -> {
                    return publicIpResultMapper.fromJson(jsonObject)
                }
                JobType.TRACEROUTE -> {
                    return tracerouteResultMapper.fromJson(jsonObject)
                }
                JobType.THROUGHPUT_DOWNLOAD -> {
                    return throughputDownloadJobResultMapper.fromJson(jsonObject)
                }
                JobType.THROUGHPUT_UPLOAD -> {
                    return throughputUploadJobResultMapper.fromJson(jsonObject)
                }
                JobType.THROUGHPUT_SERVER_RESPONSE -> {
                    return throughputServerResponseJobResultMapper.fromJson(jsonObject)
                }
                JobType.THROUGHPUT_ICMP -> {
                    return icmpJobResultMapper.fromJson(jsonObject)
                }
                JobType.THROUGHPUT_ICMP_PING -> {
                    return icmpPingJobResultMapper.fromJson(jsonObject)
                }
                JobType.THROUGHPUT_ICMP_TRACEROUTE -> {
                    return icmpTracerouteJobResultMapper.fromJson(jsonObject)
                }
                JobType.SCHEDULER_INFO -> {
                    return schedulerInfoResultMapper.fromJson(jsonObject)
                }
                JobType.FLUSH_CONNECTION_INFO -> {
                    return flushConnectionJobResultMapper.fromJson(jsonObject)
                }
                JobType.WIFI_SCAN -> {
                    return wifiScanResultMapper.fromJson(jsonObject)
                }
                JobType.CONNECTIVITY_ASSISTANT -> {
                    return assistantJobResultMapper.fromJson(jsonObject)
                }
                JobType.WIFI_INFORMATION_ELEMENTS -> {
                    return wifiInformationElementsJobResultMapper.fromJson(jsonObject)
                }
                JobType.HTTP_HEAD_LATENCY -> {
                    return httpHeadLatencyJobResultMapper.fromJson(jsonObject)
                }
                JobType.SDK_TASK_LOGGER -> {
                    return taskLoggerMapper.fromJson(jsonObject)
                }
                // These types have no mapper here, the same set toJson skips apart from null, so
                // they fall through to the null return.
                JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS,
                JobType.UPDATE_CONFIG,
                JobType.VALID_LOCATION,
                JobType.OPTIONAL_LOCATION,
                JobType.MANDATORY_LOCATION,
                JobType.FRESH_LOCATION_OR_WIFI_IP,
                JobType.FRESH_LOCATION_OR_KNOWN_WIFI_IP,
                JobType.SEND_DAILY_RESULTS,
                JobType.SEND_SINGLE_TASK_RESULT,
                JobType.SEND_RESULTS,
                JobType.TRIM_DATABASE_TABLES,
                JobType.LOW_DATA_TRANSFER,
                JobType.SEND_MLVIS_LOGS -> {
                }
            }
        } catch (ignored: Exception) {

        }
        // Reached for unmapped job types and whenever a mapper throws, since the catch above
        // discards the exception.
        return null
    }
}

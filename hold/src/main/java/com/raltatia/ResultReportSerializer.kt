/*
 * Turns a list of job results into one JSON report string made of a device installation block and
 * a flat array of report rows. map collects installation info, then passes the results to
 * appendReports. appendReports groups them by task id and unrolls each list-carrying result into
 * one row per item index. Each single result goes through mapJobResult to the mapper for its
 * runtime type. Every mapper returns a flat key-value map, and these maps are merged into one row,
 * so all mappers share one key space per row. Nothing is kept between calls, since each call
 * builds its own collections.
 */
package com.raltatia

import org.json.JSONArray
import org.json.JSONObject

/*
    Pools the results of a device and formats them into a single report.
    Results are deconstructed from an object and then parsed by multiple mappers and then merged for
    aggregation in the resulting JSONObject.
 */
@Suppress("CyclomaticComplexMethod")
class ResultReportSerializer(
    private val speedResultMapper: SpeedResultMapper,
    private val downloadSpeedResultMapper: DownloadResultMapper,
    private val uploadSpeedResultMapper: UploadSpeedResultMapper,
    private val latencySpeedResultMapper: LatencyResultUploadMapper,
    private val videoSpeedResultMapper: VideoTestResultMapper,
    private val coreResultItemMapper: DeviceReportMapper,
    private val endCoreResultItemMapper: EndCoreResultItemMapper,
    private val dailyResultMapper: DailyResultMapper,
    private val udpResultMapper: UdpResultMapper,
    private val udpVerificationResultMapper: Mapper<UdpVerificationResult, Map<String, Any>>,
    private val publicIpResultUploadMapper: PublicIpMapper,
    private val deviceInstallationInfoMapper: DeviceInfoJsonMapper,
    private val deviceInstallationFactory: DeviceInfoProvider,
    private val tracerouteResultUploadMapper: TracerouteResultUploadMapper,
    private val throughputDownloadJobResultUploadMapper: ThroughputDownloadJobResultUploadMapper,
    private val throughputUploadResultUploadJobMapper: ThroughputUploadResultUploadJobMapper,
    private val throughputServerResponseResultUploadJobMapper: ThroughputServerResponseResultUploadJobMapper,
    private val schedulerInfoResultUploadMapper: SchedulerInfoResultUploadMapper,
    private val flushConnectionInfoJobResultItemUploadMapper: FlushConnectionInfoJobResultItemUploadMapper,
    private val icmpResultUploadMapper: IcmpResultUploadMapper,
    private val icmpPingResultUploadMapper: Mapper<IcmpPingJobResult, Map<String, Any>>,
    private val icmpTracerouteResultUploadMapper: Mapper<IcmpTracerouteJobResult, Map<String, Any>>,
    private val wifiScanJobResultItemUploadMapper: WifiScanJobResultItemUploadMapper,
    private val assistantResultUploadMapper: AssistantResultUploadMapper,
    private val wifiInformationElementsJobResultUploadMapper: WifiInformationElementsJobResultUploadMapper,
    private val httpHeadLatencyJobResultUploadMapper: HttpHeadLatencyJobResultUploadMapper,
    private val taskLoggerJobResultUploadMapper: TaskLoggerJobResultUploadMapper,
) : Mapper<List<JobResult>, String> {

    // The report is built in a local JSONObject and serialized only at the end, holding
    // installation and reports. An empty input still collects installation info and yields an
    // empty reports array.
    override fun map(input: List<JobResult>): String {
        val jsonReport = JSONObject()

        // Any failure while collecting installation info or building reports is passed on to the
        // caller, so a partly filled report is never returned.
        // Installation info
        val installation = deviceInstallationFactory.collect()
        val mappedInstallation = deviceInstallationInfoMapper.map(installation)
        jsonReport.put("installation", mappedInstallation)

        // Reports
        val reports = JSONArray()
        // appendReports fills the array in place and returns nothing.
        appendReports(reports, input)
        jsonReport.put("reports", reports)

        return jsonReport.toString()
    }

    // Picks the mapper by the runtime type of the result. Branches are tested top to bottom, so a
    // result matching more than one listed type is handled by the first one. Any type not listed
    // maps to an empty map, and in appendReports that result still adds NAME and TASK_ID to its
    // row.
    @Suppress("CyclomaticComplexMethod")
    fun mapJobResult(jobResult: JobResult): Map<String, Any> = when (jobResult) {
        is CoreResultItem -> {
            coreResultItemMapper.map(jobResult)
        }
        is EndCoreResultItem -> {
            endCoreResultItemMapper.map(jobResult)
        }
        is SpeedResult -> {
            speedResultMapper.map(jobResult)
        }
        is DailyResult -> {
            dailyResultMapper.map(jobResult)
        }
        is UdpResult -> {
            udpResultMapper.map(jobResult)
        }
        is UdpVerificationResult -> {
            udpVerificationResultMapper.map(jobResult)
        }
        is LatencyResult -> {
            latencySpeedResultMapper.map(jobResult)
        }
        is DownloadSpeedResult -> {
            downloadSpeedResultMapper.map(jobResult)
        }
        is UploadSpeedResult -> {
            uploadSpeedResultMapper.map(jobResult)
        }
        is VideoTestMetrics -> {
            videoSpeedResultMapper.map(jobResult)
        }
        is PublicIpInfo -> {
            publicIpResultUploadMapper.map(jobResult)
        }
        is TracerouteResult -> {
            tracerouteResultUploadMapper.map(jobResult)
        }
        is ResultEvent -> {
            throughputDownloadJobResultUploadMapper.map(jobResult)
        }
        is ThroughputUploadJobResult -> {
            throughputUploadResultUploadJobMapper.map(jobResult)
        }
        is ThroughputServerResponseJobResult -> {
            throughputServerResponseResultUploadJobMapper.map(jobResult)
        }
        is IcmpJobResult -> {
            icmpResultUploadMapper.map(jobResult)
        }
        is IcmpPingJobResult -> {
            icmpPingResultUploadMapper.map(jobResult)
        }
        is IcmpTracerouteJobResult -> {
            icmpTracerouteResultUploadMapper.map(jobResult)
        }
        is SchedulerInfoResult -> {
            schedulerInfoResultUploadMapper.map(jobResult)
        }
        is FlushConnectionInfoResultItem -> {
            flushConnectionInfoJobResultItemUploadMapper.map(jobResult)
        }
        is WifiScanResultItem -> {
            wifiScanJobResultItemUploadMapper.map(jobResult)
        }
        is AssistantJobResult -> {
            assistantResultUploadMapper.map(jobResult)
        }
        is WifiInformationElementsJobResult -> {
            wifiInformationElementsJobResultUploadMapper.map(jobResult)
        }
        is HttpHeadLatencyJobResult -> {
            httpHeadLatencyJobResultUploadMapper.map(jobResult)
        }
        is TaskLoggerResult -> {
            taskLoggerJobResultUploadMapper.map(jobResult)
        }
        else -> {
            emptyMap()
        }
    }

    fun appendReports(
            jsonArray: JSONArray,
            jobResultList: List<JobResult>,
    ) {
        jobResultList.mapTo(ArrayList(jobResultList.size)) { it.jobType }.toString()
        jobResultList.mapTo(ArrayList(jobResultList.size)) { it.javaClass }.toString()

        // Groups results by task id. Within a task, results keep their input order, which decides
        // which value wins when two of them write the same key.
        val taskResultMap = HashMap<Long, ArrayList<JobResult>>()

        for (jobResult in jobResultList) {
            // The list is fetched or created and then stored back, so the first result of a task
            // creates its entry and later results append to it.
            val resultsForTask = taskResultMap[jobResult.taskId] ?: ArrayList()

            resultsForTask.add(jobResult)
            taskResultMap[jobResult.taskId] = resultsForTask
        }

        val taskRowMap = HashMap<Long, ArrayList<ReportRow>>()

        for (taskId in taskResultMap.keys) {

            // A task's row count is the longest item list among its list-carrying results, and
            // every other result counts as one. Example: a CoreResult with 3 items plus a
            // SpeedResult gives 3 rows. A task whose only result is a CoreResult with no items
            // gets 0 rows and is left out of the report.
            val maxResultsForTask = taskResultMap[taskId]?.maxOfOrNull { jobResult ->
                when (jobResult) {
                    is CoreResult -> jobResult.coreResultItems.size
                    is EndCoreResult -> jobResult.endCoreResultItems.size
                    is FlushConnectionInfoJobResult -> jobResult.flushConnectionInfoItems.size
                    is WifiScanJobResult -> jobResult.wifiScanResultItems.size
                    else -> 1
                }
            } ?: 0

            // Each column becomes one row. Non-list results fall through to the else branch below,
            // so they are repeated in every row of their task.
            for (column in 0 until maxResultsForTask) {
                val output = HashMap<String, Any>()

                val resultsForTask = taskResultMap[taskId]
                resultsForTask?.forEach { jobResult ->
                    // Each list result supplies its item at this column; a shorter list has no
                    // item here and adds nothing to this row.
                    val flattenedJobResult = when (jobResult) {
                        is CoreResult -> {
                            jobResult.coreResultItems.getOrNull(column) ?: return@forEach
                        }
                        is EndCoreResult -> {
                            jobResult.endCoreResultItems.getOrNull(column) ?: return@forEach
                        }
                        is FlushConnectionInfoJobResult -> {
                            jobResult.flushConnectionInfoItems.getOrNull(column) ?: return@forEach
                        }
                        is WifiScanJobResult -> {
                            jobResult.wifiScanResultItems.getOrNull(column) ?: return@forEach
                        }
                        else -> jobResult
                    }

                    // Results are merged in list order, so a later result overwrites any key an
                    // earlier one already set in this row. NAME and TASK_ID are written after
                    // putAll, so they override a mapper key of the same name and hold the values
                    // of the last contributing result.
                    val mappedJobResult = mapJobResult(flattenedJobResult)
                    output.putAll(mappedJobResult)
                    output["NAME"] = flattenedJobResult.taskName
                    output["TASK_ID"] = flattenedJobResult.taskId
                }

                // The list is created only when a task yields at least one row, so tasks with zero
                // rows never get an entry in taskRowMap.
                if (taskRowMap[taskId] == null) {
                    taskRowMap[taskId] = ArrayList()
                }

                // Keys are inserted in sorted order so the JSON output keeps that order
                val sortedData = LinkedHashMap<String, Any>()
                output.keys.toList().sorted().forEach { key -> output[key]?.let { sortedData[key] = it } }
                // Every row holds at least NAME and TASK_ID, because the longest list always
                // supplies an item for each column below its size.
                val newRow = ReportRow(sortedData)
                taskRowMap[taskId]?.add(newRow)
            }
        }

        // taskRowMap is a HashMap, so tasks come out in hash order rather than input order. Rows
        // of one task stay together and in column order.
        for (taskId in taskRowMap.keys) {

            val rows = taskRowMap[taskId]

            rows?.forEach { report ->
                val json = JSONObject(report.data.toMap())
                jsonArray.put(json)
            }
        }
    }

    // Holds one row's data. appendReports passes a LinkedHashMap, which is a HashMap subclass that
    // keeps insertion order.
    class ReportRow(val data: HashMap<String, Any> = HashMap())
}

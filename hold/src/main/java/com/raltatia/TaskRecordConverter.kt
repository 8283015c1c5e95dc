/*
 * Converts job results to and from database rows. toRecord serializes a JobResult through
 * jobResultMapper into a JobResultTableRow stamped with the current time. toTask reads the row's
 * type, parses its JSON data back and puts the row id into the parsed object. The two methods meet
 * at the JSON string in the row's data field, so the mapper must be able to parse whatever it
 * writes. Rows whose type has no result class here, whose JSON fails to parse, or whose parsed
 * object has the wrong class come back as null rather than throwing.
 */
package com.raltatia

class TaskRecordConverter(val dateTimeRepository: DateTimeRepository,
                          val jobResultMapper: JobResultMapper) : JsonCodec {
    /**
     * Callers must pass a JobResult or null, because any other non-null value makes the cast throw
     * ClassCastException. A null task, or a null JSON string from the mapper, yields null.
     */
    override fun toRecord(task: Any?): Any? {
        // The inner return exits toRecord directly with the built row. The row's timestamp is the
        // conversion time from System.currentTimeMillis(), not any time held by the result itself.
        return (task as JobResult?)?.let { task ->
            jobResultMapper.toJsonString(task)?.let { s ->
                return JobResultTableRow(
                        task.id,
                        task.taskId,
                        System.currentTimeMillis(),
                        task.taskName,
                        task.jobType,
                        s
                )
            }
        }
    }

    /**
     * Mirrors toRecord, so record must be a JobResultTableRow or null. The when is the value of
     * the let, so it must be exhaustive: adding a JobType constant forces a new branch here, and a
     * type string that fromString maps to null falls to the last branch.
     */
    override fun toTask(record: Any?): Any? {
        return (record as JobResultTableRow?)?.let { record ->
            when (JobType.fromString(record.type)) {
                /**
                 * Every result branch follows the same pattern: it parses record.data, safe-casts
                 * to the class matching the type, and copies in record.id so the returned object
                 * carries the row's id. A class mismatch gives null through as?, and any exception
                 * from parsing is caught and turned into null, so a corrupt row yields null
                 * instead of propagating.
                 */
                JobType.DOWNLOAD_SPEED -> try {
                    (jobResultMapper.parseJobResult(record.data) as? DownloadSpeedResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.UPLOAD_SPEED -> try {
                    (jobResultMapper.parseJobResult(record.data) as? UploadSpeedResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.VIDEO -> try {
                    (jobResultMapper.parseJobResult(record.data) as? VideoResult)?.run {
                        // VideoResult gets the row id through its withId method instead of a
                        // data-class copy.
                        withId(record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.LATENCY -> try {
                    (jobResultMapper.parseJobResult(record.data) as? LatencyResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.CORE -> try {
                    (jobResultMapper.parseJobResult(record.data) as? CoreResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.END_CORE -> try {
                    (jobResultMapper.parseJobResult(record.data) as? EndCoreResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.DAILY -> try {
                    (jobResultMapper.parseJobResult(record.data) as? DailyResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.UDP -> try {
                    (jobResultMapper.parseJobResult(record.data) as? UdpResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.UDP_VERIFICATION -> try {
                    (jobResultMapper.parseJobResult(record.data) as? UdpVerificationResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.PUBLIC_IP -> try {
                   (jobResultMapper.parseJobResult(record.data) as? PublicIpResult)?.run {
                        // This result is rebuilt through its constructor instead of copy, so every
                        // field other than id is passed by position from the parsed object. Here
                        // jobType comes before dataEndpoint, the reverse of the two similar calls
                        // below, and each call's order must match its own class.
                        PublicIpResult(record.id, taskId, timeOfResult, taskName, jobType, dataEndpoint, data)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.TRACEROUTE -> try {
                    (jobResultMapper.parseJobResult(record.data) as? TracerouteResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.THROUGHPUT_DOWNLOAD -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ThroughputDownloadResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.THROUGHPUT_UPLOAD -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ThroughputUploadResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.THROUGHPUT_SERVER_RESPONSE -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ThroughputServerResponseResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.THROUGHPUT_ICMP -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ThroughputIcmpResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.THROUGHPUT_ICMP_PING -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ThroughputIcmpPingResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.THROUGHPUT_ICMP_TRACEROUTE -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ThroughputIcmpTracerouteResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.SCHEDULER_INFO -> try {
                    (jobResultMapper.parseJobResult(record.data) as? SchedulerInfoResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.FLUSH_CONNECTION_INFO -> try {
                    (jobResultMapper.parseJobResult(record.data) as? FlushConnectionInfoResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.WIFI_SCAN -> try {
                    (jobResultMapper.parseJobResult(record.data) as? WifiScanResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.CONNECTIVITY_ASSISTANT -> try {
                    (jobResultMapper.parseJobResult(record.data) as? ConnectivityAssistantResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.WIFI_INFORMATION_ELEMENTS -> try {
                    (jobResultMapper.parseJobResult(record.data) as? WifiInformationElementsResult)?.run {
                        // This is the same positional rebuild, with dataEndpoint before jobType.
                        // If this constructor's parameter order changes, this call must change
                        // with it.
                        WifiInformationElementsResult(record.id, taskId, timeOfResult, taskName, dataEndpoint, jobType, data)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.HTTP_HEAD_LATENCY -> try {
                    (jobResultMapper.parseJobResult(record.data) as? HttpHeadLatencyResult)?.run {
                        copy(id = record.id)
                    }
                } catch (ex: Exception) {
                    null
                }
                JobType.SDK_TASK_LOGGER -> try {
                    (jobResultMapper.parseJobResult(record.data) as? SdkTaskLoggerResult)?.run {
                        // This is rebuilt by position like the two calls above, but it passes
                        // events as the last argument where they pass data.
                        SdkTaskLoggerResult(record.id, taskId, timeOfResult, taskName, dataEndpoint, jobType, events)
                    }
                } catch (ex: Exception) {
                    null
                }
                /**
                 * These job types have no result class in this converter, so a row carrying one of
                 * them, or a type string that maps to null, converts to null.
                 */
                JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS,
                JobType.UPDATE_CONFIG,
                JobType.VALID_LOCATION,
                JobType.OPTIONAL_LOCATION,
                JobType.MANDATORY_LOCATION,
                JobType.FRESH_LOCATION_OR_WIFI_IP,
                JobType.FRESH_LOCATION_OR_KNOWN_WIFI_IP,
                JobType.SEND_RESULTS,
                JobType.SEND_DAILY_RESULTS,
                JobType.SEND_SINGLE_TASK_RESULT,
                JobType.TRIM_DATABASE_TABLES,
                JobType.LOW_DATA_TRANSFER,
                JobType.SEND_MLVIS_LOGS,
                null -> null
            }
        }
    }
}

/*
 * Runs an ICMP ping as a scheduled test job, optionally followed by a traceroute, and reports the
 * combined outcome to the job listener. execute builds an IcmpTestContext from the task's ICMP
 * config and pings through UdpSocketSession. When tracerouteEnabled is set, it then traces toward
 * the ping's target address with the same ICMP id. The merged IcmpTestResult is stored through the
 * listener block, which releases a latch. After that, buildResult turns it into an IcmpJobResult
 * for an intermediate report, and again for a final report after finish.
 */
package com.raltatia

import android.content.Context

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.json.JSONArray

class IcmpThroughputTest(
    private val context: Context,
    private val testFactory: TestFactory,
    private val dateTimeRepository: DateTimeRepository,
    jobIdFactory: JobIdFactory,
    eventRecorder: EventRecorder,
    continuousNetworkDetector: ContinuousNetworkDetector,
    serviceStateDetector: ServiceStateDetector,
    connectionRepository: ConnectionRepository,
    taskName: String
) : AbstractTestJob(
    jobIdFactory,
    eventRecorder,
    dateTimeRepository,
    continuousNetworkDetector,
    serviceStateDetector,
    connectionRepository,
    TimeUnit.MILLISECONDS,
    taskName
) {
    lateinit var test: IcmpTestContext
    private val testName = "THROUGHPUT_ICMP"
    /**
     * Released once the real result has been stored; execute waits on it before reporting
     * anything.
     */
    private val resultLatch = CountDownLatch(1)

    override fun getTestName() = testName

    override fun execute(taskId: Long, dataEndpoint: String, forceRefresh: Boolean) {
        super.execute(taskId, dataEndpoint, forceRefresh)
        val throughputConfig = getTaskConfig().testConfig
        val config = throughputConfig.icmpTestConfig
        // A placeholder is assigned first so the lateinit property already holds a value before
        // the real result replaces it.
        icmpTestResult = IcmpTestResult(0)
        test = IcmpTestContext(config, testFactory.handlerThreadFactory)

        // The job serves as both listeners, and the fallback listener is the one handed to the
        // ping and traceroute runs.
        test.testListener = this
        test.fallbackTestListener = this
        // Sets the context on the shared ThroughputContext before the socket session is used.
        ThroughputContext.appContext = context

        config.run {
            val pingResult = UdpSocketSession.runPing(
                    icmpTestConfig = this,
                    handlerThreadFactory = test.handlerThreadFactory,
                    tracerouteListener = test.fallbackTestListener
            )
            // These stay null when traceroute is disabled, and the result then carries nulls for
            // traceroute status, hops and IP.
            var traceCode: Int? = null
            var traceHops: String? = null
            var traceIp: Int? = null
            if (tracerouteEnabled) {
                val tracerouteResults = UdpSocketSession.runTraceroute(
                        icmpTestConfig = this,
                        targetAddr = pingResult.targetAddress,
                        icmpID = pingResult.icmpId,
                        tracerouteListener = test.fallbackTestListener
                )
                // The traceroute status falls back to the COMPLETED code when the results lack
                // that key.
                traceCode = tracerouteResults.getInt("ttqos_9", TestStatus.COMPLETED.code)
                // The hops string is parsed as a JSON array and written back out, so a string that
                // is not a JSON array throws JSONException here.
                traceHops = tracerouteResults.getString("ttqos_8")?.let {
                    JSONArray(it).toString()
                }
                // The key is checked first so that a missing IP is reported as null.
                traceIp = if (tracerouteResults.containsKey("ttqos_7")) {
                    tracerouteResults.getInt("ttqos_7")
                } else {
                    null
                }
            }
            // Ping figures, traceroute outcome and the config's traceroute settings go into one
            // result; packet loss and jitter are narrowed with toInt.
            IcmpTestResult(
                    pingResult.packetsSent,
                    pingResult.packetsReceived,
                    pingResult.packetSize,
                    pingResult.testServer,
                    pingResult.status!!,
                    pingResult.resultsJson(),
                    pingResult.averageLatency,
                    pingResult.minLatency,
                    pingResult.maxLatency,
                    pingResult.packetLoss?.toInt(),
                    pingResult.jitter?.toInt(),
                    pingResult.latencyDeviation,
                    pingResult.errorCode,
                    traceCode,
                    traceHops,
                    traceIp,
                    tracerouteTestPeriodMs,
                    tracerouteTestCount,
                    tracerouteMaxHopCount,
                    tracerouteNodeTimeoutMs,
                    tracerouteIpMaskHopCount
            ).run {
                // testListener was set to this job above, so the result is stored and the latch
                // released here. If the listener were null, the await below would not return.
                test.testListener?.apply {
                    icmpTestResult = this@run
                    resultLatch.countDown()
                }
            }
        }
        // Blocks until the listener block has stored the result.
        resultLatch.await()

        // The intermediate report uses the events recorded so far and is sent before finish.
        jobListener?.run {
            val currentEvents = eventRecorder.toJson()
            onIntermediateResult(
                    testName,
                    buildResult(icmpTestResult, currentEvents)
            )
        }

        // The final result is built after finish, with a fresh read of the recorded events.
        super.finish(taskId)

        val jobResult = buildResult(
                result = icmpTestResult,
                events = eventRecorder.toJson()
        )

        jobListener?.onResult(
                testName,
                jobResult
        )
    }

    /**
     * When connectionChanged is set, both the ping status and the traceroute status become the
     * CONNECTION_CHANGED code. All other fields are copied, and the creation time is the current
     * wall-clock time.
     */
    fun buildResult(result: IcmpTestResult, events: String) =
        result.run {
            IcmpJobResult(
                getId(),
                taskId,
                taskName,
                System.currentTimeMillis(),
                dataEndpoint,
                testName,
                packetsSent,
                packetsReceived,
                packetSize,
                testServer,
                if (connectionChanged) TestStatus.CONNECTION_CHANGED.code else status,
                results,
                averageLatency,
                minLatency,
                maxLatency,
                packetLoss,
                jitter,
                latencyDeviation,
                errorCode,
                if (connectionChanged) TestStatus.CONNECTION_CHANGED.code else tracerouteStatus,
                tracerouteHops,
                tracerouteIp,
                events,
                tracerouteTestPeriodMs,
                tracerouteTestCount,
                tracerouteMaxHopCount,
                tracerouteNodeTimeoutMs,
                tracerouteIpMaskHopCount
            )
        }

    /**
     * Written twice per run: once with the placeholder at the start and once with the real result
     * inside the listener block.
     */
    lateinit var icmpTestResult: IcmpTestResult
}

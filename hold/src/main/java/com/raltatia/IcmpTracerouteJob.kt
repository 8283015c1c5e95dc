/*
 * Runs one ICMP traceroute for a job against the server URL and IP stored for that job ID, waits
 * for it to end and reports an IcmpTracerouteJobResult to the result listener. start fails the job
 * at once when either endpoint is missing. Otherwise it registers itself with the test as listener
 * and blocks on a one-count latch.
 */
package com.raltatia

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class IcmpTracerouteJob(
    private val context: Context,
    private val testFactory: TestFactory,
    private val dateTimeRepository: DateTimeRepository,
    private val sharedJobDataRepository: JobStateStore,
    jobIdFactory: ReservedStub,
    eventRecorder: EventLog,
    continuousNetworkDetector: ContinuousNetworkDetector,
    serviceStateDetector: ServiceStateDetector,
    connectionRepository: ConnectionRepository,
    taskName: String,
) : AbstractTestJob(
    jobIdFactory,
    eventRecorder,
    dateTimeRepository,
    continuousNetworkDetector,
    serviceStateDetector,
    connectionRepository,
    TimeUnit.MILLISECONDS,
    taskName,
) {

    /**
     * Starts at one, so a single countDown releases start; a CountDownLatch cannot be reset, so it
     * gates one run only.
     */
    private val completionLatch = CountDownLatch(1)

    override val testName = "THROUGHPUT_ICMP_TRACEROUTE"

    private lateinit var test: IcmpTracerouteTest

    private lateinit var icmpTracerouteTestResult: IcmpTracerouteTestResult

    override fun start(jobId: Long, dataEndpoint: String, jobScheduler: Boolean) {
        super.start(jobId, dataEndpoint, jobScheduler)
        val icmpTestConfig = jobConfig.params.icmpTestConfig
        icmpTracerouteTestResult = IcmpTracerouteTestResult()

        val webUrl = sharedJobDataRepository.getServerUrl(jobId)
        val icmpIp = sharedJobDataRepository.getServerIp(jobId)

        // Null and empty values both fail the job. The latch is counted down here as well, and
        // test stays uninitialized on this path.
        if (webUrl.isNullOrEmpty() || icmpIp.isNullOrEmpty()) {
            failJob(jobId)
            completionLatch.countDown()
            return
        }

        test = testFactory.createIcmpTest(icmpTestConfig, webUrl, icmpIp)
        test.let {
            it.icmpTestListener = this
            it.eventListener = this
            it.runTraceroute(context)
        }
        // Blocks the calling thread, with no timeout, until the latch reaches zero.
        completionLatch.await()

        resultListener?.onJobResult(testName, buildResult(icmpTracerouteTestResult, TestEvents.toJson()))
        finishJob(jobId)
        // Built again after finishJob, so this copy carries a later end time than the one sent to
        // onJobResult.
        val jobResult = buildResult(icmpTracerouteTestResult, TestEvents.toJson())
        resultListener?.onTestResult(testName, jobResult)
    }

    /**
     * Uses startTimeMillis() as the start time and the current time as the end time. When
     * connectionChanged is set, CONNECTION_CHANGED's value replaces the test's own error code.
     */
    fun buildResult(result: IcmpTracerouteTestResult, events: String): IcmpTracerouteJobResult {
        return IcmpTracerouteJobResult(
            startTimeMillis(),
            taskId,
            taskName,
            dateTimeRepository.currentTimeMillis(),
            dataEndpoint,
            testName,
            if (connectionChanged) ConnectionEvent.CONNECTION_CHANGED.value else result.errorCode,
            result.nodeArray,
            result.stoppedOnFailure,
            events,
            result.avgRtt,
            result.finishedPackets,
            result.maxHops,
            result.totalNodes,
            result.reachedHopCount,
        )
    }
}

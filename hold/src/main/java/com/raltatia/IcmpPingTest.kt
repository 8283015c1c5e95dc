/*
 * Runs an ICMP ping as a job, turns the runner's raw result into an IcmpPingResult and reports it
 * to a result listener. execute first calls the base execute, builds a PingRunner from the run
 * config and throughput logger, makes this job its owner and callback, and runs PingExecutor on
 * the calling thread. The mapped result is stored on the owner and the latch is released before
 * icmpPingTestResult is read. buildResult then wraps the result with job metadata and event JSON.
 * After finishJob, a label and job name parsed from the result's address are written to the shared
 * job state store.
 */
package com.raltatia

import android.content.Context
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import org.json.JSONException

class IcmpPingTest(
    private val context: Context,
    private val testFactory: TestFactory,
    dateTimeRepository: DateTimeRepository,
    sharedJobDataRepository: JobStateStore,
    serverUrlIpExtractor: ServerUrlIpExtractor,
    jobIdFactory: JobIdFactory,
    eventRecorder: EventLog,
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

    /**
     * Used as the key for both listener callbacks and copied into every built result.
     */
    override val name: String = "THROUGHPUT_ICMP_PING"

    private val sharedRepository: JobStateStore = sharedJobDataRepository
    private val serverUrlIpExtractor: ServerUrlIpExtractor = serverUrlIpExtractor
    /**
     * One-shot latch: execute blocks until the ping result is handed to the owner.
     */
    private val latch = CountDownLatch(1)
    /**
     * Both lateinit fields are assigned at the start of execute; reading them before execute runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var test: PingRunner
    private lateinit var icmpPingTestResult: IcmpPingResult

    @Throws(
        IOException::class,
        InterruptedException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        JSONException::class
    )
    override fun execute(jobId: Long, dataEndpoint: String, isBackground: Boolean) {
        super.execute(jobId, dataEndpoint, isBackground)
        val config = getRunConfig()
        this.test = PingRunner(
            config.config.icmpTestConfig,
            testFactory.throughputLogger
        )
        // Gives the field a value before the ping runs; when the owner is set, it is replaced by
        // the mapped result.
        this.icmpPingTestResult = IcmpPingResult()
        test.owner = this
        test.callback = this
        // Assigned through the type name, so every job instance writes the same shared field
        // before its ping runs.
        ThroughputContext.context = context
        val executor: PingRunner = test
        // Runs the ping synchronously; status is required to be non-null and throws otherwise.
        val result = PingExecutor.runPing(executor.config, executor.logger, executor.callback)
        val mapped = IcmpPingResult(
            packetsSent = result.packetsSent,
            packetsReceived = result.packetsReceived,
            packetsLost = result.packetsLost,
            host = result.host,
            status = result.status!!,
            address = result.getAddress(),
            minRtt = result.minRtt,
            avgRtt = result.avgRtt,
            maxRtt = result.maxRtt,
            stdDevRtt = result.stdDevRtt?.toInt(),
            medianRtt = result.medianRtt?.toInt(),
            jitter = result.jitter,
            ttl = result.ttl
        )
        // Hand the result to the owning job and release the waiting thread
        val owner = executor.owner
        // With no owner the latch is never counted down and await below blocks indefinitely.
        if (owner != null) {
            owner.icmpPingTestResult = mapped
            owner.latch.countDown()
        }
        // The owner was set to this job, so countDown has already run on this thread and await
        // returns at once.
        latch.await()
        // The intermediate result is sent before finishJob, the final one after, so their end
        // times differ.
        resultListener?.onIntermediateResult(
            name,
            buildResult(icmpPingTestResult, eventsJson.toJson())
        )
        super.finishJob(jobId)
        // Built after finishJob, so executionEnd and any state that finishJob changes are
        // reflected in the final result.
        val resultObj = buildResult(icmpPingTestResult, eventsJson.toJson())
        val addressRaw = icmpPingTestResult.address
        // Address is expected as "[label,jobName]"; e.g. "[a, b]" gives label "a" and jobName "b",
        // while "[a]" or "[a,-32768]" yields no values.
        val parsed = if (addressRaw.isNullOrBlank()) {
            null to null
        } else {
            // removeSurrounding strips only when both brackets are present, so "a,b" without
            // brackets still splits into two parts.
            addressRaw.removeSurrounding("[", "]").split(",").let { parts ->
                if (parts.size != 2) {
                    null to null
                } else {
                    // trim drops the space after the comma, so "[a, b]" gives "b" rather than "
                    // b".
                    val first = parts[0].trim().takeUnless { it.isEmpty() || it == "-32768" }
                    val second = parts[1].trim().takeUnless { it.isEmpty() || it == "-32768" }
                    first to second
                }
            }
        }
        val label = parsed.first
        val jobName = parsed.second
        // Both parts must be present or neither is saved.
        if (label != null && jobName != null) {
            // The job name is saved before the label, and both are saved under the current jobId.
            sharedRepository.setJobName(jobId, jobName)
            sharedRepository.setLabel(jobId, label)
        }
        // The final result is sent only after the shared repository has been updated.
        resultListener?.onResult(name, resultObj)
    }

    /**
     * Combines job fields from the base class with the ping measurements; executionEnd is read at
     * call time, so each call stamps a new end time.
     */
    fun buildResult(result: IcmpPingResult, events: String): IcmpPingJobResult {
        return IcmpPingJobResult(
            jobId = jobId,
            executionStart = startTimeMs,
            jobDurationTimeout = jobName,
            executionEnd = System.currentTimeMillis(),
            label = label,
            name = name,
            packetsSent = result.packetsSent,
            packetsReceived = result.packetsReceived,
            packetsLost = result.packetsLost,
            host = result.host,
            status = if (isConnectionChanged) {
                // A connection change during the job replaces the ping's own status with the
                // CONNECTION_CHANGED code.
                ConnectionEvent.CONNECTION_CHANGED.code
            } else {
                result.status
            },
            address = result.address,
            minRtt = result.minRtt,
            avgRtt = result.avgRtt,
            maxRtt = result.maxRtt,
            stdDevRtt = result.stdDevRtt,
            medianRtt = result.medianRtt,
            jitter = result.jitter,
            ttl = result.ttl,
            events = events
        )
    }
}

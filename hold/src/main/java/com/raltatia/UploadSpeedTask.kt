/*
 * Runs one upload speed measurement as a job and reports it under the UPLOAD_SPEED key. runUpload
 * assembles the measurement from config and this task's stored latency results, picks a server and
 * upload provider, starts the worker and traffic-monitor threads, and then blocks on
 * finishedLatch. Either onTestCompleted or onTestAbortedSignal opens the latch. The job is then
 * finished, the test's links back here are cleared, and the final result, converted by
 * toSpeedResult, goes to the result listener. Aborted and intermediate results are sent as partial
 * results through the same conversion.
 */
package com.raltatia

import android.content.Context
import android.text.TextUtils

import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.Timer
import java.util.concurrent.BrokenBarrierException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

import org.json.JSONException

class UploadSpeedTask(
    context: Context,
    private val testFactory: TestFactory,
    private val speedTestConfigMapper: SpeedTestConfigMapper,
    private val latencyResultItemMapper: SpeedResultItemMapper,
    private val sharedJobDataRepository: JobStateStore,
    private val telephonyFactory: TelephonyFactory,
    private val networkStateRepository: NetworkStateRepository,
    private val dateTimeRepository: DateTimeRepository,
    private val connectionSwitcherFactory: ConnectionSwitcherFactory,
    serviceStateDetector: ServiceStateDetector,
    private val crashReporter: CrashReporter,
    eventRecorder: EventLog,
    continuousNetworkDetector: ContinuousNetworkDetector,
    connectionRepository: ConnectionRepository,
    jobIdFactory: ReservedStub,
    taskName: String,
) : AbstractTestJob(jobIdFactory, eventRecorder, dateTimeRepository, continuousNetworkDetector, serviceStateDetector, connectionRepository, TimeUnit.MILLISECONDS, taskName), SpeedTest.Listener {

    /**
     * Has a count of one, and both the completion and the abort signals count it down. Any further
     * countDown calls have no effect.
     */
    private val finishedLatch = CountDownLatch(1)
    private var uploadTest: UploadSpeedTest? = null
    private val resultKey = "UPLOAD_SPEED"
    /**
     * Set in runUpload. If it is null at the end, the listener receives an error instead of a
     * result.
     */
    private var latestResult: SpeedMeasurementResult? = null
    /**
     * Created in runUpload, so any conversion made before then reports a network generation of -1.
     */
    private var networkInfo: NetworkGenerationTracker? = null

    override fun getResultKey(): String = resultKey

    override fun onTestCompleted() {
        finishedLatch.countDown()
    }

    /**
     * Partial results on abort are sent only while the job is still active. The final report still
     * comes from runUpload once the latch opens.
     */
    override fun onTestAborted(result: SpeedMeasurementResult?) {
        if (isActive && result != null) {
            val speedResult = toSpeedResult(result)
            resultListener?.onPartialResult(resultKey, speedResult)
        }
    }

    override fun reportResult(result: SpeedMeasurementResult?) {
        if (result != null) {
            val speedResult = toSpeedResult(result)
            resultListener?.onPartialResult(resultKey, speedResult)
        }
    }

    /**
     * Bits per millisecond are kbps, so 1,250,000 bytes over 2,000 ms gives 10,000,000 / 2,000 =
     * 5,000. A zero duration yields -1 rather than dividing by zero, and the trimmed speed is the
     * 10th percentile of sampled speeds times 8. A host, IP or provider name that is not set yet
     * is reported as an empty string.
     */
    fun toSpeedResult(result: SpeedMeasurementResult): UploadSpeedResult {
        val networkGeneration = networkInfo?.resolveGeneration() ?: -1
        // For OS_TRAFFIC results, the main speed, trimmed speed, size and sample lists come from
        // the OS traffic counters. Otherwise they come from the buffer counters, and the trailing
        // fields always carry the buffer figures.
        val isOsTraffic = result.measurementType == SpeedMeasurementResult.MeasurementType.OS_TRAFFIC
        // Outside OS_TRAFFIC the first speed field is -1, and the buffer-based speed appears
        // later. The time field is the last OS traffic time sample whatever the type, or null when
        // that list is null or empty.
        return UploadSpeedResult(
            jobId(),
            taskId,
            jobName,
            resultKey,
            label,
            System.currentTimeMillis(),
            result.startTimeMs,
            if (isOsTraffic && result.osTrafficDurationMs != 0L) Math.round((result.osTrafficBytes * 8L).toFloat() / result.osTrafficDurationMs).toLong() else -1L,
            if (isOsTraffic) Math.round(SpeedMeasurementResult.percentile(SpeedMeasurementResult.toSpeeds(result.osTrafficBytesSamples, result.osTrafficTimeSamples), 10) * 8.0f).toLong()
            else Math.round(SpeedMeasurementResult.percentile(SpeedMeasurementResult.toSpeeds(result.bufferBytesSamples, result.bufferTimeSamples), 10) * 8.0f).toLong(),
            if (isOsTraffic) result.osTrafficBytes else result.bufferBytes,
            result.osTrafficTimeSamples?.lastOrNull(),
            SpeedMeasurementResult.formatList(if (isOsTraffic) result.osTrafficBytesSamples else result.bufferBytesSamples),
            SpeedMeasurementResult.formatList(if (isOsTraffic) result.osTrafficTimeSamples else result.bufferTimeSamples),
            result.hostName.orEmpty(),
            result.ipAddress.orEmpty(),
            result.threadCount,
            result.providerName.orEmpty(),
            networkGeneration,
            eventRecorder.toJson(),
            result.measurementType.value,
            if (result.bufferDurationMs == 0L) -1L else Math.round((result.bufferBytes * 8L).toFloat() / result.bufferDurationMs).toLong(),
            Math.round(SpeedMeasurementResult.percentile(SpeedMeasurementResult.toSpeeds(result.bufferBytesSamples, result.bufferTimeSamples), 10) * 8.0f).toLong(),
            result.elapsedTimeMs,
            SpeedMeasurementResult.formatList(result.bufferBytesSamples),
            SpeedMeasurementResult.formatList(result.bufferTimeSamples)
        )
    }

    /**
     * Calls super.runUpload first and then blocks the calling thread on finishedLatch. It returns
     * only after the test signals completion or abort.
     */
    @Throws(
        IOException::class,
        InterruptedException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        JSONException::class
    )
    override fun runUpload(executionId: Long, dataEndpoint: String, isManualExecution: Boolean) {
        super.runUpload(executionId, dataEndpoint, isManualExecution)
        val speedTestConfig = speedTestConfigMapper.map(config().testConfig.speedTest)
        networkInfo = NetworkGenerationTracker(connectionSwitcherFactory.networkStateRepository, connectionSwitcherFactory.telephonyFactory)
        val connectionType = networkStateRepository.connectionType()
        val networkType = telephonyFactory.create().networkType()
        // Stored latency results for this task are decoded back into LatencyResult objects. If
        // none are stored, the list is empty.
        val measurementResult = SpeedMeasurementResult(connectionType, networkType, sharedJobDataRepository.getLatencyResults(taskId)?.map { latencyResultItemMapper.decode(it) as SpeedMeasurementResult.LatencyResult } ?: emptyList())
        latestResult = measurementResult
        // Manual runs use a connection type of 1 to select the Wi-Fi duration and any other value
        // to select the mobile one. Scheduled runs always use uploadDuration.
        val duration = when {
            isManualExecution -> if (testFactory.connectionStateSource.connectionType() == 1) speedTestConfig.manualUploadDurationWifi else speedTestConfig.manualUploadDurationMobile
            else -> speedTestConfig.uploadDuration
        }
        val threads = speedTestConfig.uploadThreads
        val test = UploadSpeedTest(duration, threads, speedTestConfig, testFactory.serverSelectorFactory, speedTestConfig.monitorInterval, speedTestConfig.uploadBufferSize, speedTestConfig.uploadTimeout, speedTestConfig.uploadUrlSuffix, this, testFactory.threadFactory, testFactory.errorReporter)
        uploadTest = test
        // The test reaches this job through job and listener, and both are cleared after the latch
        // opens.
        test.job = this
        test.listener = this
        val direction = SpeedTest.Direction.UPLOAD
        // With 4 upload threads and traffic stats available, the barrier below has 6 parties, and
        // no party passes await until all 6 have arrived.
        test.prepare(direction, measurementResult)
        // One party per upload thread, one for this thread and one for the traffic monitor when it runs.
        test.barrier = CyclicBarrier(test.threadCount + 1 + (if (test.isTrafficStatsAvailable()) 1 else 0))
        val serverSelectorFactory = test.serverSelectorFactory
        val serverSelector = ServerSelector(
            serverSelectorFactory.context,
            serverSelectorFactory.telephonyManager,
            serverSelectorFactory.networkInfoProvider,
            test.config,
            test.result.latencyResults,
            serverSelectorFactory.deviceLocationProvider,
            serverSelectorFactory.countryCodeProvider
        )
        serverSelector.selectedServerName = serverSelector.pickServer(serverSelector.serverNames)
        // A sentinel name from pickServer triggers a random pick from serverNames, or the error
        // name when that list is empty. For example, three names give a random index from 0 to 2.
        if (serverSelector.selectedServerName == "invalid-server-name") {
            val serverNames = serverSelector.serverNames
            serverSelector.selectedServerName = if (serverNames.isEmpty()) "server-list-empty-error" else serverNames[serverSelector.random.nextInt(serverNames.size)]
        }
        val serverUrl = serverSelector.buildUrl(serverSelector.selectedServerName, direction)
        val serverName = serverSelector.selectedServerName
        val endpoint = ServerEndpoint(serverName, serverUrl)
        val charset: Charset = UploadProviderFactory.CHARSET
        val isServerProtocolHttps = serverUrl.startsWith("https://")
        // The provider is chosen by server-name prefix. An empty name gives null, and any
        // unrecognised prefix falls back to the Cloudflare provider classes.
        val uploadProvider: UploadProvider? = when {
            TextUtils.isEmpty(serverName) -> null
            serverName.startsWith("akamai") -> {
                val timeResponse =
                    serverSelectorFactory.httpClient.get("https://time.akamai.com")
                // Falls back to the device clock when the time service gives no usable answer.
                val serverTimeSeconds = try {
                    // A null response and a non-numeric one both fall back to the device clock in
                    // whole seconds, so 5,500 ms becomes 5.
                    timeResponse?.let { java.lang.Long.parseLong(it) }
                        ?: (System.currentTimeMillis() / 1000)
                } catch (e: NumberFormatException) {
                    System.currentTimeMillis() / 1000
                }
                if (isServerProtocolHttps) {
                    AkamaiHttpsUploadProvider(endpoint, serverTimeSeconds)
                } else {
                    AkamaiHttpUploadProvider(endpoint, serverTimeSeconds)
                }
            }
            serverName.startsWith("cloudflare") ->
                if (isServerProtocolHttps) CloudflareHttpsUploadProvider(endpoint)
                else CloudflareHttpUploadProvider(endpoint)
            serverName.startsWith("cloudfront") ->
                if (isServerProtocolHttps) CloudfrontHttpsUploadProvider(endpoint)
                else CloudfrontHttpUploadProvider(endpoint)
            else ->
                if (isServerProtocolHttps) CloudflareHttpsUploadProvider(endpoint)
                else CloudflareHttpUploadProvider(endpoint)
        }
        test.uploadProvider = uploadProvider
        if (uploadProvider != null) {
            measurementResult.providerName = uploadProvider.providerName()
            test.uploadProvider.uploadUrl()
            // Traffic-stats availability fixes the measurement type, and toSpeedResult later uses
            // it to choose OS traffic or buffer figures.
            test.result.measurementType = if (test.isTrafficStatsAvailable()) SpeedMeasurementResult.MeasurementType.OS_TRAFFIC else SpeedMeasurementResult.MeasurementType.SENT_TO_BUFFER_OR_REC_FROM_BUFFER
            // Each worker thread is added to test.threads under the test's lock before it starts,
            // and it is named by its index, such as UPLOAD-THREAD-0.
            for (threadIndex in 0 until test.threadCount) {
                val worker = UploadWorker(test, test.uploadProvider, test.result)
                val newThread = test.threadFactory.newThread(worker)
                newThread.name = "UPLOAD-THREAD-$threadIndex"
                synchronized(test) {
                    test.threads.add(newThread)
                }
                newThread.start()
            }
            if (test.isTrafficStatsAvailable()) {
                test.startNamedThread(test.dataTrafficMonitor, "UPLOAD-DATATRAFFIC-THREAD")
            }
            // This thread waits at the barrier for all workers and the monitor. Interruption or a
            // broken barrier is ignored, and host resolution goes ahead anyway.
            try {
                test.barrier.await()
            } catch (ignored: InterruptedException) {
            } catch (ignored: BrokenBarrierException) {}
            HostResolver.resolve(test.uploadProvider.uploadUrl(), UploadHostResolvedCallback(test))
        } else {
            // Without a provider, the test is failed and stopped and then signalled to abort
            // through its job. That signal counts down finishedLatch, so the await below does not
            // block.
            test.onError(NullPointerException("Upload service provider is null"))
            test.isFinished = true
            test.stopTest()
            (test.job as SpeedTest.Listener?)?.onTestAbortedSignal()
            test.timer?.cancel()
            test.timer = Timer()
        }

        finishedLatch.await()
        super.finishJob(executionId)

        // Drops the test's references back to this job once the run is over.
        uploadTest?.run {
            job = null
            listener = null
        }
        latestResult?.let {
            val speedResult = toSpeedResult(it)
            val host = speedResult.host
            val ip = speedResult.ip

            val storedHost = sharedJobDataRepository.getHost(taskId)
            val storedIp = sharedJobDataRepository.getIp(taskId)

            // The stored host and IP are written only when both are null or blank. Once either one
            // is set, later runs leave them unchanged.
            if (storedHost.isNullOrBlank() && storedIp.isNullOrBlank()) {
                sharedJobDataRepository.setHost(taskId, host)
                sharedJobDataRepository.setIp(taskId, ip)
            }

            // The final result goes to onResult. If latestResult is null, the listener gets an
            // error instead.
            resultListener?.onResult(resultKey, speedResult)
        } ?: resultListener?.onError(resultKey, "Speed measurement result is null")

    }

    /**
     * Counts down the same latch as onTestCompleted, so an aborted test also releases runUpload.
     */
    override fun onTestAbortedSignal() {
        finishedLatch.countDown()
    }
}

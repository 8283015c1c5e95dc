/*
 * Runs one timed HTTP(S) download against a configured server and turns the bytes read and the
 * time taken into a throughput result. runTest maps the configured test size to a download path
 * and durations, then times the DNS lookup, connect and first response on a ThroughputTestState.
 * It then reads until the stream ends, a deadline passes or ThroughputSampler reports a connection
 * change. ThroughputSampler is used through its type, not an instance, and holds the byte
 * counters, the sampling timer and the measured speed, so it is reset before and after each run.
 * The result is stored, a latch is released, and then result-available and finished events are
 * sent, both built by toResultEvent.
 */
package com.raltatia

import android.content.Context
import android.os.SystemClock
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownServiceException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * This test downloads a sample from a configurable target server and calculates the bandwidth based on the
 * test duration and number of bytes downloaded.
 */
class ThroughputDownloadTest(
    private val context: Context,
    private val testFactory: TestFactory,
    private val dateTimeRepository: DateTimeRepository,
    jobIdFactory: ReservedStub,
    eventRecorder: EventLog,
    continuousNetworkDetector: ContinuousNetworkDetector,
    serviceStateDetector: ServiceStateDetector,
    connectionRepository: ConnectionRepository,
    taskName: String
) : AbstractTestJob(jobIdFactory, eventRecorder, dateTimeRepository, continuousNetworkDetector, serviceStateDetector, connectionRepository, TimeUnit.MILLISECONDS, taskName) {

    /**
     * Used as the test name in both result callbacks and in every ResultEvent.
     */
    override val testName: String = "THROUGHPUT_DOWNLOAD"
    /**
     * Created anew at the start of each runTest; as a lateinit property, reading it before then
     * throws.
     */
    lateinit var test: ThroughputDownloadTestState
    /**
     * Assigned through the state's listener just before the latch is released; both result events
     * are built from it.
     */
    lateinit var throughputDownloadResult: ThroughputDownloadTestResult
    /**
     * Single-count latch that runTest waits on. It is counted down once, either on the
     * missing-settings path or after the result is stored.
     */
    private val completionLatch = CountDownLatch(1)

    /**
     * Blocks the calling thread until completionLatch is released. It then reports the result as
     * available, calls finishTask, and reports it again as finished.
     */
    override fun runTest(timeout: Long, dataEndpoint: String, isUdp: Boolean) {
        super.runTest(timeout, dataEndpoint, isUdp)
        val throughputConfig = pages.testConfig.throughputTestConfig
        throughputDownloadResult = ThroughputDownloadTestResult()
        // listener and job both point back to this job, so later steps reach eventRecorder,
        // completionLatch and reportError through the state object.
        test = ThroughputDownloadTestState(throughputConfig, testFactory.privateIpHelper, testFactory.udpResponseParser).apply {
            listener = this@ThroughputDownloadTest
            job = this@ThroughputDownloadTest
        }

        val throughputTest = test
        // A null here means no download settings were found. The test then records only an ERROR
        // event and produces no download result.
        val throughputSettings: ThroughputDownloadTestConfig? =
            ConfigParser.fromList(throughputTest.config.testConfigs.toList()) as ThroughputDownloadTestConfig?
        if (throughputSettings == null) {
            // The latch must be released on this path too, or the await after the if/else would
            // block forever.
            throughputTest.listener?.let {
                it.eventRecorder.recordEvent(TestStatus.ERROR.name, null, it.eventTime())
                it.completionLatch.countDown()
            }
        } else {
            // Each known TestSize maps to the TestSizeConfig of the same name. Any other value
            // gives null, which becomes an empty path and zero durations below, so the URL is just
            // the configured base URL.
            val testSize = when (throughputSettings.testSize) {
                TestSize.MICRO_TEST -> TestSizeConfig.MICRO_TEST
                TestSize.SMALL_TEST -> TestSizeConfig.SMALL_TEST
                TestSize.MEDIUM_TEST -> TestSizeConfig.MEDIUM_TEST
                TestSize.MEDIUM_LARGE_TEST -> TestSizeConfig.MEDIUM_LARGE_TEST
                TestSize.THREE_ONE -> TestSizeConfig.THREE_ONE
                TestSize.LARGE_TEST -> TestSizeConfig.LARGE_TEST
                TestSize.HUGE_TEST -> TestSizeConfig.HUGE_TEST
                TestSize.CONTINUOUS_TEST -> TestSizeConfig.CONTINUOUS_TEST
                TestSize.MASSIVE_TEST2010 -> TestSizeConfig.MASSIVE_TEST2010
                TestSize.MASSIVE_TEST3015 -> TestSizeConfig.MASSIVE_TEST3015
                TestSize.MASSIVE_TEST5025 -> TestSizeConfig.MASSIVE_TEST5025
                TestSize.MASSIVE_TEST205 -> TestSizeConfig.MASSIVE_TEST205
                TestSize.MASSIVE_TEST305 -> TestSizeConfig.MASSIVE_TEST305
                TestSize.MASSIVE_TEST505 -> TestSizeConfig.MASSIVE_TEST505
                TestSize.MASSIVE_TEST3010 -> TestSizeConfig.MASSIVE_TEST3010
                TestSize.MASSIVE_TEST5010 -> TestSizeConfig.MASSIVE_TEST5010
                TestSize.NR_NSA_TEST_10_1 -> TestSizeConfig.NR_NSA_TEST_10_1
                TestSize.NR_NSA_TEST_20_1 -> TestSizeConfig.NR_NSA_TEST_20_1
                TestSize.NR_NSA_TEST_30_1 -> TestSizeConfig.NR_NSA_TEST_30_1
                TestSize.NR_NSA_TEST_50_1 -> TestSizeConfig.NR_NSA_TEST_50_1
                TestSize.CONTINUOUS_TEST_100_50 -> TestSizeConfig.CONTINUOUS_TEST_100_50
                TestSize.CONTINUOUS_TEST_1000_50 -> TestSizeConfig.CONTINUOUS_TEST_1000_50
                TestSize.TWO_TWO -> TestSizeConfig.TWO_TWO
                TestSize.FIVE_TWO -> TestSizeConfig.FIVE_TWO
                TestSize.TEN_TWO -> TestSizeConfig.TEN_TWO
                TestSize.FIVE_FIVE -> TestSizeConfig.FIVE_FIVE
                TestSize.TEN_TEN -> TestSizeConfig.TEN_TEN
                else -> null
            }
            val bytesToDownloadPath = testSize?.downloadPath ?: ""
            val maxDurationMilliseconds = testSize?.maxDuration ?: 0
            val estimatedTestDuration = testSize?.estimatedDuration ?: 0

            // ERROR is the starting status given to the state; it stays unless a later step
            // overwrites throughputTestState.status.
            val testStatus = TestStatus.ERROR
            val testDuration = estimatedTestDuration.toLong()
            val startResult = ThroughputDownloadTestResult(testDuration = testDuration, status = testStatus.code)

            throughputTest.listener?.let { AbstractTestJob.logEvent(it, "START") }

            val throughputTestState = ThroughputTestState(testStatus.code, testDuration, maxDurationMilliseconds.toLong())
            // The network type and the sampler chosen from it are passed together to readByteCount
            // and calculateResult.
            val throughputDownloadUploadUtils = IoUtils.networkType(context)
            val throughputSampler = ThroughputSampler.networkSubtype(throughputDownloadUploadUtils)
            ThroughputContext.context = context
            throughputTestState.samplingIntervalMs = throughputSettings.samplingIntervalMs

            // The size's path is appended straight to the settings URL with no separator added.
            val throughputDownloadUrl = buildString {
                append(throughputSettings.url)
                append(bytesToDownloadPath)
            }
            // The read deadline comes from the settings' durationMs, not from the size's
            // maxDuration.
            val testDurationMs = throughputSettings.durationMs
            val threadRegistry = throughputTest.threadRegistry
            val samplingScheduler = throughputTest.samplingScheduler
            val job = throughputTest.job

            // -32768 marks a host or address that could not be resolved
            throughputTestState.host = "-32768"
            throughputTestState.ipAddress = "-32768"

            // Tracks the stage reached, so an exception is reported with the code of the step that
            // failed. For example, a throw from InetAddress.getByName is reported as DNS_ERROR,
            // and a failed URL parse as INCORRECT_URL.
            var eventPartialResult = TestStatus.INCORRECT_URL
            ThroughputSampler.reset()
            ThroughputSampler.samplingIntervalMs = throughputTestState.samplingIntervalMs
            // A zero or negative interval disables the sampling timer and leaves no sample list to
            // fill.
            val isSampling = ThroughputSampler.samplingIntervalMs > 0L
            val thread = Thread.currentThread()
            var inputStream: InputStream? = null
            var bufferedStream: InputStream? = null
            try {
                // Registered for the run and unregistered in finally, whatever the outcome.
                threadRegistry.register(thread)
                if (isSampling) {
                    ThroughputSampler.samples = ArrayList()
                    ThroughputSampler.startSampling(ThroughputSampler.samplingTimer, samplingScheduler)
                }
                val url = URL(throughputDownloadUrl)
                eventPartialResult = TestStatus.CONNECTION_CONFIG_ERROR
                val connection = url.openConnection()
                // HTTPS connections get a new TLS context with the default key and trust managers.
                // getInstance can throw NoSuchAlgorithmException and init can throw
                // KeyManagementException; each maps to its own status in the catch.
                if (connection is HttpsURLConnection) {
                    val sslContext = SSLContext.getInstance("TLS")
                    val random = SecureRandom()
                    sslContext.init(null, null, random)
                    connection.sslSocketFactory = sslContext.socketFactory
                }
                // Exceeding either 10-second limit throws SocketTimeoutException. It is reported
                // as TIMEOUT_CONNECTING_TO_REMOTE even when the timeout happens while reading.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val buffer = ByteArray(ThroughputSampler.bufferSize)
                throughputTestState.host = url.host
                // All timings below are measured from this point
                val startTime = SystemClock.elapsedRealtime()
                eventPartialResult = TestStatus.DNS_ERROR
                val address = InetAddress.getByName(throughputTestState.host)
                // DNS, connect and response times are all measured from the same startTime, so
                // they add up. A lookup done at 40 ms and a connect done at 120 ms record 40 and
                // 120, not 80 for the connect.
                throughputTestState.dnsLookupTime = (SystemClock.elapsedRealtime() - startTime).toInt()
                throughputTestState.ipAddress = address.hostAddress
                eventPartialResult = TestStatus.REMOTE_CONNECTION_FAILURE
                // The address found above is recorded but not passed to connect().
                connection.connect()
                throughputTestState.connectTime = (SystemClock.elapsedRealtime() - startTime).toInt()
                eventPartialResult = TestStatus.READ_EXCEPTION
                // Reading inputStream waits for the response; a protocol with no input support
                // throws UnknownServiceException here.
                inputStream = connection.inputStream
                val stream = BufferedInputStream(inputStream, 8192)
                bufferedStream = stream

                val responseTime = SystemClock.elapsedRealtime()
                throughputTestState.responseTime = (responseTime - startTime).toInt()
                // Deadline in elapsed-realtime ms. For example, a response at 1,000 with
                // durationMs 5,000 stops reading at the first chunk read at or after 6,000.
                val endTime = testDurationMs + responseTime
                ThroughputSampler.measuredSpeed = 0.0
                // Baseline byte count taken before the first read. A return of -32768L skips the
                // download entirely and sets ERROR_RETRIEVING_BYTECOUNT.
                val startByteCount = ThroughputSampler.readByteCount(true, throughputSampler, throughputDownloadUploadUtils)
                if (startByteCount != -32768L) {
                    ThroughputSampler.startTimeNanos = SystemClock.elapsedRealtimeNanos()
                    var stopped = false
                    // Loops while measuredSpeed stays at the 0.0 set above. Inside, reading ends
                    // on end of stream (-1), the deadline or a connection change.
                    while (ThroughputSampler.measuredSpeed == 0.0) {
                        val read = stream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        ThroughputSampler.totalBytesRead += read
                        // Both checks run only after a read returns, so a stalled stream holds the
                        // loop until the read timeout.
                        if (SystemClock.elapsedRealtime() < endTime && !ThroughputSampler.connectionChanged.get()) {
                            continue
                        }
                        // If the deadline has passed and the connection has also changed,
                        // CONNECTION_CHANGED wins over TIMEOUT.
                        throughputTestState.status = if (ThroughputSampler.connectionChanged.get()) {
                            TestStatus.CONNECTION_CHANGED.code
                        } else {
                            TestStatus.TIMEOUT.code
                        }
                        stopped = ThroughputSampler.connectionChanged.get()
                        break
                    }
                    // A result is calculated when the stream ran to its end or the deadline passed;
                    // a connection-change stop keeps the CONNECTION_CHANGED status and leaves speed
                    // unset.
                    if (!stopped) {
                        val endTimeNanos = SystemClock.elapsedRealtimeNanos()
                        // Also runs when the stream ended before the deadline. Speed and byte
                        // totals come from the start and end nanos, the baseline count and the
                        // bytes read.
                        ThroughputSampler.calculateResult(
                            ThroughputSampler.startTimeNanos,
                            endTimeNanos,
                            startByteCount,
                            throughputSampler,
                            throughputDownloadUploadUtils,
                            ThroughputSampler.totalBytesRead,
                            estimatedTestDuration,
                            throughputTestState
                        )
                        // Sampling is stopped here, before applySamples reads the list; finally
                        // stops it again on every path.
                        if (isSampling) {
                            ThroughputSampler.setSampling(false)
                            ThroughputSampler.stopSampling(ThroughputSampler.samplingTimer)
                        }
                        throughputTestState.applySamples(ThroughputSampler.samples)
                        // getHeaderField returns null for an absent header, so these CDN fields
                        // may be null. The request id is only joined when present.
                        throughputTestState.cdnPop = connection.getHeaderField("X-Amz-Cf-Pop")
                        throughputTestState.cacheStatus = connection.getHeaderField("X-Cache")
                        val requestId = connection.getHeaderField("X-Amz-Cf-Id")
                        if (requestId != null) {
                            throughputTestState.cdnRequestId = IoUtils.joinStrings(arrayOf(requestId))
                        }
                    }
                } else {
                    throughputTestState.status = TestStatus.ERROR_RETRIEVING_BYTECOUNT.code
                }
            } catch (e: Exception) {
                // The default code is the stage reached. SocketTimeoutException and
                // UnknownServiceException are IOExceptions, so they must be tested before the
                // IOException branch. Other exception types are reported without changing the
                // state's status.
                var errorCode = eventPartialResult.code
                if (e is NoSuchAlgorithmException) {
                    errorCode = TestStatus.TLS_NOT_AVAILABLE.code
                    throughputTestState.status = errorCode
                } else if (e is KeyManagementException) {
                    errorCode = TestStatus.SSL_INIT_FAILURE.code
                    throughputTestState.status = errorCode
                } else if (e is SocketTimeoutException) {
                    errorCode = TestStatus.TIMEOUT_CONNECTING_TO_REMOTE.code
                    throughputTestState.status = errorCode
                } else if (e is UnknownServiceException) {
                    errorCode = TestStatus.INPUT_NOT_SUPPORTED.code
                    throughputTestState.status = errorCode
                } else if (e is IOException) {
                    throughputTestState.status = errorCode
                }
                job?.reportError(e, arrayOf(ExceptionReporter.KeyValue("THROUGHPUT_DOWNLOAD_TEST_STATUS", errorCode)))
            } catch (e: OutOfMemoryError) {
                val errorCode = TestStatus.OUT_OF_MEMORY_ERROR.code
                throughputTestState.status = errorCode
                job?.reportError(e, arrayOf(ExceptionReporter.KeyValue("THROUGHPUT_DOWNLOAD_TEST_STATUS", errorCode)))
            } finally {
                if (isSampling) {
                    ThroughputSampler.stopSampling(ThroughputSampler.samplingTimer)
                }
                // Resetting again means the next run starts from clean counters and samples.
                ThroughputSampler.reset()
                // Both streams are closed quietly, so a close failure cannot replace the recorded
                // status.
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(bufferedStream)
                threadRegistry.unregister(thread)
            }

            // If the lookup failed, the host is already the URL host, but the IP still holds the
            // marker set earlier.
            val result = ThroughputDownloadTestResult(
                throughputTestState.speed,
                throughputTestState.bytesTransferred,
                IoUtils.joinStrings(arrayOf(throughputTestState.host, throughputTestState.ipAddress)),
                testDuration,
                throughputTestState.status,
                throughputTestState.dnsLookupTime,
                throughputTestState.connectTime,
                throughputTestState.responseTime,
                throughputTestState.cdnRequestId,
                throughputTestState.cdnPop,
                throughputTestState.cacheStatus,
                throughputTestState.speedSamples,
                throughputTestState.sampleTimes
            )

            // The listener is this job, so this sets its own result and releases its own latch,
            // and the await below returns at once.
            throughputTest.listener?.let {
                it.throughputDownloadResult = result
                AbstractTestJob.logEvent(it, "STOP")
                it.completionLatch.countDown()
            }
        }
        completionLatch.await()

        // toResultEvent is called separately for each callback, so each reads the clock and the
        // event log at its own moment, before and after finishTask.
        resultListener?.onResultAvailable(testName, toResultEvent(throughputDownloadResult, eventRecorder.toJson()))

        super.finishTask(timeout)

        val resultEvent = toResultEvent(throughputDownloadResult, eventRecorder.toJson())
        resultListener?.onTestFinished(testName, resultEvent)
    }

    /**
     * Sample lists are joined into strings, and a null list stays null. If the job's
     * connectionChanged flag is set, the event reports CONNECTION_CHANGED whatever status the
     * result holds.
     */
    fun toResultEvent(result: ThroughputDownloadTestResult, events: String): ResultEvent {
        val averageBytesPerSecondSample = result.speedSamples?.let { IoUtils.joinLongs(it) }
        val throughputSample = result.sampleTimes?.let { IoUtils.joinLongs(it) }

        return ResultEvent(
            resultId(),
            taskId,
            taskName,
            dateTimeRepository.currentTimeMillis(),
            dataEndpoint,
            testName,
            result.speed,
            result.bytesTransferred,
            result.hosts,
            result.cdnRequestId,
            result.testDuration,
            if (connectionChanged) TestStatus.CONNECTION_CHANGED.code else result.status,
            result.dnsLookupTime,
            result.connectTime,
            result.responseTime,
            result.cdnPop,
            result.cacheStatus,
            averageBytesPerSecondSample,
            throughputSample,
            events
        )
    }
}

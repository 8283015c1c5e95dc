/*
 * Runs one video playback measurement as a job and reports its outcome. The start call builds test
 * components from the video config and resolves the stream URL through a remote resolver, a URL
 * parser or the raw resource. It then either reports an early error or starts the progress,
 * handler and traffic-stats threads and playback. Every path then blocks on a one-count latch that
 * only the stop call releases, and afterwards publishes either a failure or a metrics record built
 * from videoResult, so start returns only after stop has run.
 */
package com.raltatia

import android.os.Handler
import android.os.SystemClock
import org.json.JSONException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

/**
 * Only the constructor parameters marked private val are kept, and the rest go to AbstractTestJob
 * together with TimeUnit.MILLISECONDS and the task name.
 */
class VideoMeasurementTask(
    private val testFactory: TestFactory,
    private val videoMeasurementResultMapper: VideoMeasurementResultMapper,
    private val dateTimeRepository: DateTimeRepository,
    private val sharedJobDataRepository: JobStateStore,
    private val deviceSdk: DeviceSdk,
    private val networkGenerationChecker: NetworkTypeResolver,
    private val exoPlayerVersionChecker: ExoPlayerVersionChecker,
    private val media3VersionChecker: Media3VersionChecker,
    private val remoteUrlResponseMapper: RemoteUrlResponseMapper,
    private val liveVideoCheckerFactory: LiveVideoCheckerFactory,
    private val videoPlaybackLibraryChecker: SecureInfo?,
    private val networkDetector: NetworkStateProvider,
    private val dependenciesChecker: DependencyChecker,
    jobIdFactory: JobIdFactory,
    serviceStateDetector: ServiceStateDetector,
    eventRecorder: EventRecorder,
    continuousNetworkDetector: ContinuousNetworkDetector,
    connectionRepository: ConnectionRepository,
    taskName: String
) : AbstractTestJob
    (jobIdFactory, eventRecorder, dateTimeRepository, continuousNetworkDetector, serviceStateDetector, connectionRepository, TimeUnit.MILLISECONDS, taskName) {

    // Public and written from outside this class; publishResult treats null as a failed test.
    var videoResult: VideoTestResult? = null
    // Set by startVideoTest and read by publishResult and stopVideoTest, both of which handle it
    // being null.
    var testComponents: TestComponents? = null
    // Installed as the video test's listener for the run and detached again in publishResult.
    private val resultCallback: ResultCallback = ResultCallback(this, taskName)
    // The count is one and the latch is private, so the countDown in stopVideoTest is the only
    // release; every exit of startVideoTest waits on it.
    private val testLatch = CountDownLatch(1)
    // Sent to the result listener only when no videoResult exists.
    private var testStatus = "unknown"
    // Used both as this job's type and as the key passed with every onResult call.
    private val testType = "VIDEO"

    // Detaching listener and receiver first means no further callbacks reach this task while or
    // after the outcome is published.
    fun publishResult() {
        val components = testComponents
        if (components != null) {
            components.videoTest.listener = null
            components.videoTest.resultReceiver = null
        }

        val result = videoResult
        if (result == null) {
            resultListener?.onResult(testType, testStatus)
            super.onTaskFailed(jobId)
            return
        }

        // Each field read with !! must be non-null once videoResult is set, or building the
        // metrics throws NullPointerException. The two mean times are scaled by 1000, so 0.25
        // becomes 250.0.
        VideoResult.VideoTestMetrics(
            elapsedTime(),
            jobId,
            this.taskName,
            testType,
            dataEndpoint,
            System.currentTimeMillis(),
            result.initialisationTime,
            result.timeToFirstFrame,
            result.bufferingTime,
            result.playingTime,
            result.seekingTime,
            result.totalTestTime,
            metadata.toJson(),
            result.bufferingEvents!!,
            result.bitrateChanges!!,
            result.playerStates!!,
            result.resolutionChanges!!,
            result.videoDuration,
            false,
            result.videoUrl!!,
            result.isLive,
            result.endpointIp!!,
            result.endpointHost!!,
            result.bytesDownloaded,
            result.bytesUploaded,
            result.mimeType!!,
            result.width,
            result.height,
            result.codec!!,
            result.bitrate,
            result.frameRate,
            result.meanBufferingTime * 1000.0,
            result.bufferingRatio,
            result.meanStallTime * 1000.0,
            result.stallCount,
            result.seekCount,
            result.droppedFrames,
            result.qualityLabel!!,
            result.qualityChanges,
            result.remoteResolutionTime,
            result.remoteResolutionInfo!!,
            exoPlayerVersionChecker.exoPlayerVersion(),
            dependenciesChecker.isAvailable(ExoPlayerDependency.EXOPLAYER_DASH),
            exoPlayerVersionChecker.dashVersion(),
            dependenciesChecker.isAvailable(ExoPlayerDependency.EXOPLAYER_HLS_MEDIA_SOURCE),
            exoPlayerVersionChecker.hlsVersion(),
            result.usedRemoteUrl,
            media3VersionChecker.media3Version(),
            dependenciesChecker.isAvailable(Media3Dependency.MEDIA3_HLS),
            dependenciesChecker.isAvailable(Media3Dependency.MEDIA3_DASH)
        ).also {
            // The endpoint IP and host are stored for this job ID before the listener sees the
            // metrics.
            sharedJobDataRepository.setEndpointIp(jobId, result.endpointIp)
            sharedJobDataRepository.setEndpointHost(jobId, result.endpointHost)
        }.let { videoTestMetrics -> resultListener?.onResult(testType, videoTestMetrics) }
    }

    // Always "VIDEO".
    override fun taskType(): String = testType

    @Throws(
        IOException::class,
        InterruptedException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        JSONException::class
    )
    // The superclass start runs first, so the job ID and endpoint are in place before components
    // are built.
    override fun startVideoTest(id: Long, dataEndpoint: String, isManualExecution: Boolean) {
        super.startVideoTest(id, dataEndpoint, isManualExecution)
        val videoConfig: VideoConfig = taskConfig().measurementConfig.videoConfig

        val components = testFactory.createTestComponents(
            videoConfig,
            deviceSdk,
            networkGenerationChecker,
            exoPlayerVersionChecker,
            media3VersionChecker,
            dateTimeRepository,
            remoteUrlResponseMapper,
            liveVideoCheckerFactory,
            videoPlaybackLibraryChecker,
            networkDetector
        )
        testComponents = components

        val test = components.videoTest
        // Same object as test, reached through the field just assigned.
        testComponents?.videoTest?.owningTask = this

        // A null remote URL becomes blank, which skips both the resolver and parser branches.
        val remoteUrl = components.remoteUrl ?: ""
        // These platforms get their stream URL through the remote resolver
        val useRemoteResource = videoConfig.resolverMode == 6 && components.platform == VideoPlatform.YOUTUBE
            || components.platform == VideoPlatform.FACEBOOK
            || components.platform == VideoPlatform.TWITCH
        // Precedence groups the condition above as (resolverMode 6 and YouTube) or Facebook or
        // Twitch. With resolverMode 3, a YouTube resource falls through to the parser, while a
        // Facebook one still uses the resolver. A null parse result becomes EmptyParseResult, and
        // with no usable remote URL the bare resource is wrapped.
        val changes = if (components.remoteUrlResolver != null && remoteUrl.isNotBlank() && useRemoteResource) {
            components.remoteUrlResolver!!.resolve(components.remoteUrlResolver!!.buildRequest(components.resource, remoteUrl))
        } else if (components.urlParser != null && remoteUrl.isNotBlank()) {
            components.urlParser!!.parse(components.resource, remoteUrl) ?: EmptyParseResult()
        } else {
            ParseResult(components.resource)
        }

        test.listener = resultCallback
        test.resultReceiver = this
        test.stopped.set(false)

        // The error code is the required library's name followed by _LIBRARY_UNAVAILABLE. Like the
        // other early exits, it finishes the test and then still waits for the stop call before
        // publishing.
        if (!test.isLibraryAvailable(changes)) {
            val libName = test.requiredLibrary(changes)
            test.reportError(libName.name + "_LIBRARY_UNAVAILABLE")
            test.finish()
            testLatch.await()
            super.onTestFinished(id)
            publishResult()
            return
        } else if (!changes.isValid()) {
            val platform = test.platform
            // Uses the same grouping as the resolver choice, but reads the test's own config and
            // platform, so remotely resolved platforms get a separate error code.
            if (test.testConfig.resolverMode == 6 && platform == VideoPlatform.YOUTUBE || platform == VideoPlatform.FACEBOOK || platform == VideoPlatform.TWITCH) {
                test.reportError("EMPTY_URL_RESOLVED_REMOTELY")
                test.finish()
            } else {
                test.reportError("EMPTY_URL")
                test.finish()
            }
            testLatch.await()
            super.onTestFinished(id)
            publishResult()
            return
        }

        if (!test.connectionChecker.isConnected()) {
            test.reportError("NO_CONNECTION")
            test.finish()
            testLatch.await()
            super.onTestFinished(id)
            publishResult()
            return
        }

        val videoUrl = changes.url

        test.videoUrl = videoUrl
        // uptimeMillis is monotonic, so later timings do not move with wall-clock changes.
        test.testStartTime = SystemClock.uptimeMillis()

        if (test.listener != null) {
            test.listener!!.onStart()
        }

        // A new progress thread is started only when none exists or the old one was interrupted.
        // Priority 10 is the Java maximum.
        if (test.progressThread == null || test.progressThread!!.isInterrupted) {
            test.progressThread = test.threadFactory.newThread(test.progressRunnable)
            test.progressThread!!.priority = 10
            test.progressThread!!.name = "PROGRESS-UPDATER-THREAD"
            test.progressThread!!.start()
        }

        // The video info fetch starts before the initialisation timer does, so the fetch time
        // counts against the run but not against initialisation time.
        val videoInfoCallback = VideoInfoCallback(test)
        RemoteResourceGetter.fetch(videoUrl, videoInfoCallback)
        test.logEvent("START_INITIALISATION", null)
        test.initialisationStartTime = SystemClock.uptimeMillis()

        // The handler thread is created once and reused; both the global-timeout and player-setup
        // runnables are posted to its looper.
        if (test.handlerThread == null) {
            test.handlerThread = test.handlerThreadFactory.create("VideoTest-Handler")
            test.handlerThread!!.start()
        }

        // A global timeout of zero or less posts no timeout runnable and logs nothing.
        if (test.testConfig.globalTimeout > 0) {
            test.globalTimeout = test.testConfig.globalTimeout
            Handler(test.handlerThread!!.looper).post(GlobalTimeoutRunnable(test))
            test.logEvent("GLOBAL_TIMEOUT", test.globalTimeout.toInt())
        }

        test.initialisationTimeout = test.testConfig.initialisationTimeout
        test.logEvent("INITIALISATION_TIMEOUT", test.initialisationTimeout.toInt())

        test.bufferingTimeout = test.testConfig.bufferingTimeout
        test.logEvent("BUFFERING_TIMEOUT", test.bufferingTimeout.toInt())

        // The seeking timeout is logged but not copied onto the test here, unlike the other
        // timeouts.
        test.logEvent("SEEKING_TIMEOUT", test.testConfig.seekingTimeout.toInt())

        test.videoInfoRequestTimeout = test.testConfig.videoInfoRequestTimeout
        test.logEvent("VIDEO_INFO_REQUEST_TIMEOUT", test.videoInfoRequestTimeout.toInt())

        Handler(test.handlerThread!!.looper).post(PlayerSetupRunnable(test))

        val trafficStatsReader = TrafficStatsReader()
        val throughputListener = ThroughputListener(test)
        val threadFactory = test.threadFactory
        val trafficStatsInterval = test.testConfig.trafficStatsInterval

        // A new logger is built on every start, and its thread is started only when missing or
        // interrupted.
        test.throughputLogger = ThroughputLogger(trafficStatsReader, throughputListener, threadFactory, trafficStatsInterval)
        if (test.throughputLogger!!.thread == null || test.throughputLogger!!.thread!!.isInterrupted) {
            test.throughputLogger!!.thread = threadFactory.newThread(TrafficStatsRunnable(test.throughputLogger!!))
            test.throughputLogger!!.thread!!.name = "TRAFFIC-STATS-THREAD"
            test.throughputLogger!!.thread!!.start()
        }

        test.startPlayback(changes)

        // Returns only after stopVideoTest releases the latch, so the finish step and publication
        // happen once playback has been stopped.
        testLatch.await()
        super.onTestFinished(id)
        publishResult()
    }

    // The test is stopped before the latch is released; the waiting start call then publishes
    // the result once.
    override fun stopVideoTest(id: Long) {
        // When no components exist, the stop is skipped but the latch is still released.
        testComponents?.videoTest?.stop()
        super.stopVideoTest(id)
        testLatch.countDown()
    }
}

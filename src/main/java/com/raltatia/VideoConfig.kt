/*
 * Groups the settings for a video playback test. These cover buffer thresholds and timeouts in
 * milliseconds, the test definitions, YouTube URL and parsing patterns, adaptive settings, and how
 * often traffic statistics are sampled.
 */
package com.raltatia

/**
 * As a data class, two configs are equal only when every field matches, and copy can change single
 * settings.
 */
data class VideoConfig(
    val bufferForPlaybackAfterRebufferMs: Int,
    val bufferForPlaybackMs: Int,
    val maxBufferMs: Int,
    val minBufferMs: Int,
    val testLength: Long,
    val globalTimeoutMs: Long,
    val initialisationTimeoutMs: Long,
    val bufferingTimeoutMs: Long,
    val seekingTimeoutMs: Long,
    val tests: List<TestDefinition>,
    val videoInfoRequestTimeoutMs: Long,
    val youtubeUrlFormat: String,
    val useExoplayerAnalyticsListener: Boolean,
    val youtubeParserVersion: Int,
    val innerTubeConfig: InnerTubeConfig,
    val youtubeConsentUrl: String,
    val youtubePlayerResponseRegex: String,
    val youtubeConsentFormParamsRegex: String,
    val adaptiveConfig: AdaptiveConfig,
    val remoteUrlEndpoint: String,
    val videoPlaybackLibrary: String,
    val trafficStatsFrequencyMs: Long,
)

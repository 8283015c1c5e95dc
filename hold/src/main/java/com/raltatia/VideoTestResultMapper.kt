package com.raltatia

/**
 * Flattens video test metrics into a key-value map under fixed "VT_", "EXOPLAYER_" and "MEDIA3_"
 * keys.
 */
internal class VideoTestResultMapper : Converter<VideoResult.VideoTestMetrics, MutableMap<String, Any>> {

    @Suppress("FunctionMaxLength")
    override fun convert(input: VideoResult.VideoTestMetrics): MutableMap<String, Any> {

        // A HashMap, so the keys come out in no fixed order.
        val jsonMap = HashMap<String, Any>()

        jsonMap["VT_INITIALISATION_TIME"] = input.initialisationTime
        jsonMap["VT_TIME_TO_FIRST_FRAME"] = input.timeToFirstFrame
        jsonMap["VT_BUFFERING_TIME"] = input.bufferingTime
        jsonMap["VT_BUFFERING_COUNTER"] = input.bufferingCounter
        jsonMap["VT_SEEKING_TIME"] = input.seekingTime
        jsonMap["VT_SEEKING_COUNTER"] = input.seekingCounter
        jsonMap["VT_EVENTS"] = input.events
        jsonMap["VT_TRAFFIC"] = input.traffic
        jsonMap["VT_PLATFORM_TESTED"] = input.platformTested
        jsonMap["VT_INTERFACE_USED"] = input.interfaceUsed
        jsonMap["VT_RESOURCE_USED"] = input.resourceUsed
        jsonMap["VT_RESOURCE_DURATION"] = input.resourceDuration
        // Booleans are written as 1 or 0 rather than true or false; the same rule applies to every
        // flag below.
        jsonMap["VT_NETWORK_CHANGED"] = if (input.networkChanged) 1 else 0
        jsonMap["VT_REQUESTED_QUALITY"] = input.requestedQuality
        jsonMap["VT_QUALITY_CHANGED"] = if (input.qualityChanged) 1 else 0
        jsonMap["VT_HOST"] = input.host
        jsonMap["VT_IP"] = input.ip
        jsonMap["VT_TEST_DURATION"] = input.testDuration
        jsonMap["VT_BITRATE"] = input.bitrate
        jsonMap["VT_MIME"] = input.mime
        jsonMap["VT_VIDEO_HEIGHT"] = input.videoHeight
        jsonMap["VT_VIDEO_WIDTH"] = input.videoWidth
        jsonMap["VT_CODEC"] = input.codec
        jsonMap["VT_PROFILE"] = input.profile
        jsonMap["VT_LEVEL"] = input.level
        jsonMap["VT_INITIAL_BUFFER_TIME"] = input.initialBufferTime
        jsonMap["VT_STALLING_RATIO"] = input.stallingRatio
        jsonMap["VT_VIDEO_PLAY_DURATION"] = input.videoPlayDuration
        jsonMap["VT_VIDEO_RESOLUTION"] = input.videoResolution
        jsonMap["VT_VIDEO_CODE"] = input.videoCode
        jsonMap["VT_VIDEO_CODE_PROFILE"] = input.videoCodeProfile
        jsonMap["VT_BUFFERING_UPDATES"] = input.bufferingUpdates
        jsonMap["VT_TIMEOUT_REASON"] = input.timeoutReason
        jsonMap["VT_REQUESTED_VIDEO_LENGTH"] = input.requestedVideoLength
        jsonMap["VT_SCREEN_INFO"] = input.screenInfo

        // Optional values are only added when present
        input.exoplayerVersion?.let { jsonMap["EXOPLAYER_VERSION"] = it }
        // Null values are left out entirely, so a missing key means unknown, never false or 0.
        input.exoplayerDashAvailable?.let { jsonMap["EXOPLAYER_DASH_AVAILABLE"] = if (it) 1 else 0 }
        input.exoplayerDashInferredVersion?.let { jsonMap["EXOPLAYER_DASH_INFERRED_VERSION"] = it }
        input.exoplayerHlsAvailable?.let { jsonMap["EXOPLAYER_HLS_AVAILABLE"] = if (it) 1 else 0 }
        input.exoplayerHlsInferredVersion?.let { jsonMap["EXOPLAYER_HLS_INFERRED_VERSION"] = it }
        input.ignoreScreenResolution?.let { jsonMap["VT_IGNORE_SCREEN_RESOLUTION"] = if (it) 1 else 0 }

        // Media3 fields follow the same rule and can sit beside the ExoPlayer ones when both are
        // set.
        input.media3Version?.let { jsonMap["MEDIA3_VERSION"] = it }
        input.media3DashAvailable?.let { jsonMap["MEDIA3_DASH_AVAILABLE"] = if (it) 1 else 0 }
        input.media3HlsAvailable?.let { jsonMap["MEDIA3_HLS_AVAILABLE"] = if (it) 1 else 0 }

        return jsonMap
    }
}

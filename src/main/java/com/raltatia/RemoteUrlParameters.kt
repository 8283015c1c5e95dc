package com.raltatia

/**
 * Groups what is needed to build a remote video URL; equality covers all three values.
 */
internal data class RemoteUrlParameters(
    val platform: VideoPlatform,
    val quality: String,
    val videoId: String
)

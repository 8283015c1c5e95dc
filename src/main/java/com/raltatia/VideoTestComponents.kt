/*
 * Immutable bundle of what a video test run needs: the test, platform, resource, optional URL
 * format, optional getters and test length.
 */
package com.raltatia

data class VideoTestComponents(
    val videoTest: VideoTest,

    val platform: VideoPlatform,

    val resource: String,

    val urlFormat: String?,

    val resourceGetter: ResourceGetter?,

    val testLength: Long,

    val remoteResourceGetter: RemoteResourceGetter?
)

package com.raltatia

/** The platforms a video test can stream from. */
enum class VideoPlatform {
    YOUTUBE,
    FACEBOOK,
    TWITCH
}

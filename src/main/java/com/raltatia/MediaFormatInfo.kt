package com.raltatia

/**
 * The media format details a video measurement reads, independent of the player library.
 */
interface MediaFormatInfo {
    /**
     * Every value is nullable, so a reader must cope with a format that reports none of them.
     */
    val containerMimeType: String?
    val sampleRate: Int?
    val sampleMimeType: String?
    val frameRate: Float?
    val codecProfileLevel: CodecProfileLevel?
    val codecs: String?
    val width: Int?
    val height: Int?
    val bitrate: Int?
    val pixelAspectRatio: Float?

    data class CodecProfileLevel(val profile: Int, val level: Int)
}

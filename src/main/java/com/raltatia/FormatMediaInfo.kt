/*
 * Presents a media3 Format through the MediaFormatInfo interface. Every property is read from the
 * format on each access and is null when the format is null.
 */
package com.raltatia

import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

class FormatMediaInfo(
    val format: Format?
) : MediaFormatInfo {

    override val containerMimeType: String?
        get() = format?.containerMimeType

    override val sampleRate: Int?
        get() = format?.sampleRate

    override val sampleMimeType: String?
        get() = format?.sampleMimeType

    override val frameRate: Float?
        get() = format?.frameRate

    /**
     * Computed anew on every access through MediaCodecUtil. It is null when there is no format or
     * when no profile and level can be derived from it.
     */
    override val codecProfileLevel: MediaFormatInfo.CodecProfileLevel?
        get() = format?.let { safeFormat ->
            val androidCodecProfileAndLevel: Pair<Int, Int>? =
                MediaCodecUtil.getCodecProfileAndLevel(safeFormat)
            androidCodecProfileAndLevel?.let {
                MediaFormatInfo.CodecProfileLevel(
                    it.first,
                    it.second
                )
            }
        }

    override val codecs: String?
        get() = format?.codecs

    override val width: Int?
        get() = format?.width

    override val height: Int?
        get() = format?.height

    override val bitrate: Int?
        get() = format?.bitrate

    /**
     * Reports the format's pixelWidthHeightRatio under a different name.
     */
    override val pixelAspectRatio: Float?
        get() = format?.pixelWidthHeightRatio
}

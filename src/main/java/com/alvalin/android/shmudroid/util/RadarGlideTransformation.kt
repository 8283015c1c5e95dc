package com.alvalin.android.shmudroid.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Inverts the colours of a radar image, keeping its transparency, so it reads on a dark map.
 */
class RadarGlideTransformation : BitmapTransformation() {

    companion object {
        private const val ID = "com.alvalin.android.shmudroid.util.RadarGlideTransformation"
        private val ID_BYTES = ID.toByteArray()

        /**
         * Each colour channel becomes 255 minus itself, e.g. red 30 gives 225; the last row leaves
         * alpha unchanged.
         */
        private val INVERT = ColorMatrix(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A null source config falls back to ARGB_8888; outWidth and outHeight are ignored, so the
        // result keeps the source size.
        val result = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(INVERT) })
        return result
    }

    /**
     * All instances are equal because none carries any per-instance state.
     */
    override fun equals(other: Any?) = other is RadarGlideTransformation

    /**
     * The cache key, equals and hashCode depend only on the class, so all instances share one
     * cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(ID_BYTES)

    override fun hashCode() = ID.hashCode()
}

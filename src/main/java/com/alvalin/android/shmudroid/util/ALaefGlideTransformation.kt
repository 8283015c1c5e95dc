/*
 * A Glide bitmap transformation that crops out one quarter of the source image, the quarter being
 * chosen by the Segment given at construction. transform asks getParams for that quarter's origin
 * and size, then cuts the region out with Bitmap.createBitmap. updateDiskCacheKey, equals and
 * hashCode all depend on the segment, so Glide caches each quadrant of the same source separately.
 */
package com.alvalin.android.shmudroid.util

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.ByteBuffer
import java.security.MessageDigest

class ALaefGlideTransformation(val segment: Segment) : BitmapTransformation() {

    companion object {
        private const val ID = "com.bumptech.glide.transformations.FillSpace"
        private val ID_BYTES = ID.toByteArray()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (outHeight == 0 && toTransform.width == outWidth && toTransform.height == outHeight) return toTransform

        // TransParams is used as the receiver, so x, y, width and height refer to its fields; the
        // return inside apply returns from transform.
        getParams(toTransform, segment).apply {
            return Bitmap.createBitmap(toTransform, x, y, width, height)
        }
    }

    /**
     * Each quarter is half the width and half the height, found by integer division. For example,
     * on a 101x80 bitmap TOP_RIGHT starts at (50, 0) and is 50x40, so the last column at x = 100
     * is dropped.
     */
    private fun getParams(toTransform: Bitmap, segment: Segment): TransParams {
        return when (segment) {
            Segment.TOP_LEFT -> {
                TransParams(
                    0,
                    0,
                    toTransform.width / 2,
                    toTransform.height / 2
                )
            }
            Segment.TOP_RIGHT -> {
                TransParams(
                        toTransform.width / 2,
                        0,
                        toTransform.width / 2,
                        toTransform.height / 2
                )
            }
            Segment.BOTTOM_LEFT -> {
                TransParams(
                        0,
                        toTransform.height / 2,
                        toTransform.width / 2,
                        toTransform.height / 2
                )

            }
            Segment.BOTTOM_RIGHT -> {
                TransParams(
                        toTransform.width / 2,
                        toTransform.height / 2,
                        toTransform.width / 2,
                        toTransform.height / 2
                )

            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // After the shared ID, the segment id is written as four big-endian bytes, so each
        // quadrant gets a distinct disk cache key.
        messageDigest.update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(segment.id).array())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ALaefGlideTransformation) return false
        // Two instances are equal exactly when they crop the same quadrant, which matches how the
        // cache key is built.
        return segment == other.segment
    }

    override fun hashCode(): Int {
        var result = segment.hashCode()
        result = 31 * result + 722809441
        return result
    }
}

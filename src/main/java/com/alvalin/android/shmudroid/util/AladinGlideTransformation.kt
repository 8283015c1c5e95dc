/*
 * A Glide bitmap transformation that trims a border of one dp from every side of the image.
 * cropWidth is converted to pixels once for each instance. All instances compare equal and share
 * one fixed cache key, because the trim depends only on density.
 */
package com.alvalin.android.shmudroid.util

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.alvalin.android.shmudroid.app.extensions.dpToPx

import java.security.MessageDigest

class AladinGlideTransformation(context: Context) : BitmapTransformation() {

    private val cropWidth = context.dpToPx(1).toInt()

    companion object {
        private const val ID = "com.bumptech.glide.transformations.FillSpace"
        private val ID_BYTES = ID.toByteArray()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A bitmap that already has the requested output size is returned untouched.
        if (toTransform.width == outWidth && toTransform.height == outHeight) return toTransform
        // For example, if cropWidth is 3, a 100x100 bitmap yields the 94x94 region that starts at
        // (3, 3).
        return Bitmap.createBitmap(toTransform, cropWidth, cropWidth, toTransform.width - cropWidth * 2, toTransform.height - cropWidth * 2)
    }

    override fun equals(o: Any?) = o is AladinGlideTransformation

    override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(ID_BYTES)

    override fun hashCode() = 722809441
}

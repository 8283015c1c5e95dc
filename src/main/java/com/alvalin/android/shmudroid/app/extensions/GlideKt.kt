package com.alvalin.android.shmudroid.app.extensions

import android.graphics.drawable.Drawable
import com.alvalin.android.shmudroid.app.GlideRequest
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Calls [block] with the drawable once the request has loaded it; the target still receives it.
 */
fun GlideRequest<Drawable>.onLoaded(block: (Drawable) -> Unit): GlideRequest<Drawable> =
    addListener(object : RequestListener<Drawable> {
        // Returning false leaves failure handling to Glide, such as showing the error drawable.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // block runs before the target gets the drawable, and returning false is what still
            // lets the target receive it.
            block(resource)
            return false
        }
    })

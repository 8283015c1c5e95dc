/*
 * Holds radar image frames for one location, grouped by product type, and loads their images
 * through Glide. from() maps each API product to a TypedRadar whose Radar frames are sorted by
 * creation time. Each Radar keeps its own Glide targets: preload() stores a cache preload, and
 * bitmap() stores the FutureTarget it blocks on so that it can be cancelled later. The outer
 * methods find the first TypedRadar whose type equals the key and act on its frames; an unknown
 * key does nothing.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.model.RadarJson
import com.alvalin.android.shmudroid.app.GlideApp
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.app.extensions.runOnIo
import com.alvalin.android.shmudroid.util.RadarGlideTransformation
import com.alvalin.android.shmudroid.util.huawei.helper.LatLng
import io.reactivex.Single
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.Pair
import kotlin.math.max
import kotlin.math.min

data class Radars(
    val location: MeteoLocation,
    val list: List<TypedRadar>
) : Weather {
    data class Radar(
        val uri: Uri,
        val created: Date
    ) {
        /**
         * Set by preload() and cleared through cancelPreload(); only the latest preload is kept.
         */
        private var preloadTarget: Target<Bitmap>? = null
        /**
         * Holds only the most recent submit() from bitmap(), so cancelLoad() cancels that load and
         * no earlier ones.
         */
        private var target: FutureTarget<Bitmap>? = null

        fun preload(context: Context) {
            preloadTarget = GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .preload()
        }

        /**
         * The inverting transformation is added only when invert is true. get() blocks until Glide
         * delivers the bitmap, and disposing the Single cancels the stored target.
         */
        fun bitmap(context: Context, invert: Boolean): Single<Bitmap> = runOnIo {
            GlideApp.with(context)
                .asBitmap()
                .apply {
                    if (invert) {
                        transform(RadarGlideTransformation())
                    }
                }
                .load(uri)
                .submit()
                .also { target = it }
                .get()
        }.doOnDispose {
            cancelLoad()
        }

        fun cancelPreload(context: Context) {
            GlideApp.with(context).clear(preloadTarget)
        }

        fun cancelLoad() = target?.cancel(true)

        fun formattedCreated(context: Context): String = createdDateFormat.format(created)

        /**
         * Unlike a generated data class equals, this also compares both Glide targets. A frame's
         * equality and hash therefore change once preload() or bitmap() assigns them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Radar) return false

            if (uri != other.uri) return false
            if (created != other.created) return false
            if (preloadTarget != other.preloadTarget) return false
            if (target != other.target) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + created.hashCode()
            result = 31 * result + (preloadTarget?.hashCode() ?: 0)
            result = 31 * result + (target?.hashCode() ?: 0)
            return result
        }

        companion object {
            /**
             * One shared formatter uses short date and time in current.locale() with a UTC zone,
             * which matches the offset added to created in from(); formattedCreated() does not use
             * its context.
             */
            val createdDateFormat =
                (DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.SHORT,
                    current.locale()
                ))
                    .apply {
                        timeZone =
                            Const.TIMEZONE_UTC
                    }
        }
    }

    data class TypedRadar(
        val type: String,
        val desc: String,
        val radars: List<Radar>,
        val meteoLocation: MeteoLocation,
        val deviceLocation: Location? = null
    ) {
        companion object {
            const val LIGHTNING_TYPE_ID = "data.lightning"

            val LIGHTNING_BOUNDS =
                Pair(LatLng(49.9, 22.9962), LatLng(47.3, 16.0038))

            val GENERAL_BOUNDS =
                Pair(LatLng(50.7, 23.79), LatLng(46.05, 13.6))
        }

        /**
         * The lightning type gets its own box, and every other type gets the general one; in both
         * pairs the first point has the larger latitude and longitude.
         */
        val overlayBounds: Pair<LatLng, LatLng>
            get() = when (type) {
                LIGHTNING_TYPE_ID -> LIGHTNING_BOUNDS
                else -> GENERAL_BOUNDS
            }

        fun cancelLoads(context: Context) {
            radars.forEach(Radar::cancelLoad)
        }

        fun preloadAround(context: Context, index: Int) {
            val len = radars.size
            // This window is 20 frames on each side; for example, index 3 with 50 frames gives
            // left 0 and right 23, so frames 0 to 22 are preloaded.
            val left = max(index - 20, 0)
            val right = min(index + 20, len - 1)
            // An empty list gives right = -1, so nothing is preloaded then. The end index is
            // exclusive, so the last frame in range is skipped.
            if (left > right) return
            radars.subList(left, right)
                .forEach {
                    it.preload(context)
                }
        }
    }

    companion object {

        /**
         * The parts are joined with no separator, so any slashes must already be in Const.baseUrl,
         * baseUrl or fname.
         */
        fun makeUri(baseUrl: String, fname: String): Uri =
            Uri.parse("${Const.baseUrl}$baseUrl$fname")

        /**
         * The frames are sorted in ascending time order, so the indexes passed to preloadAround
         * follow time order. Every TypedRadar shares the same location.
         */
        fun from(location: MeteoLocation, apiRes: List<RadarJson>): Radars =
            Radars(location, apiRes.map { json ->
                TypedRadar(
                    json.product, json.product_desc, json.items.map { image ->
                        Radar(
                            makeUri(json.base_url, image.fname),
                            // epoch seconds shifted by the device's zone offset, shown later in UTC
                            Date((image.dt * 1000L) + TimeZone.getDefault().getOffset(image.dt * 1000L))
                        )
                    }.sortedBy { it.created },
                    location
                )
            })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Radars) return false
        // Equality and hashCode both use only the location id.
        return location.id == other.location.id
    }

    override fun hashCode(): Int = location.id.hashCode()

    fun preload(context: Context, key: String) = list.firstOrNull { it.type == key }
        ?.radars?.forEach { it.preload(context) }

    fun preloadAround(context: Context, key: String, index: Int) {
        list.firstOrNull { it.type == key }
            ?.radars
            ?.let { radars ->
                val left = max(index - 5, 0)
                // With 5 frames on each side, index 10 with 30 frames preloads frames 5 to 14; a
                // list with one frame gives left 0 and right 0, so nothing is preloaded.
                val right = min(index + 5, radars.size - 1)
                if (left < right) {
                    radars.subList(left, right).forEach { it.preload(context) }
                }
            }
    }

    /**
     * For the first matching type, clears each frame's stored preload target in Glide; cancelLoads
     * below does the same for bitmap loads.
     */
    fun cancelPreloads(context: Context, key: String) =
        list.firstOrNull { it.type == key }
            ?.radars
            ?.forEach { it.cancelPreload(context) }

    fun cancelLoads(key: String) = list.firstOrNull { it.type == key }
        ?.radars?.forEach { it.cancelLoad() }
}

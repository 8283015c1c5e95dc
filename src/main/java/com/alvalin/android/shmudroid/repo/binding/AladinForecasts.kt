/*
 * Bundles an optional place name with a list of Aladin and ECMWF chart resources, and shows or
 * formats each chart. Each chart kind is a data subclass of one sealed base holding a string
 * resource id, an image Uri and a creation time, and each subclass packs those three fields into a
 * Parcel and rebuilds them from one. The base class loads a chart's image into an ImageView
 * through Glide with fixed request headers and a custom transformation. It also renders the
 * creation time with one UTC formatter shared through its companion object.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.StringRes
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.GlideApp
import com.alvalin.android.shmudroid.app.GlideRequest
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.util.AladinGlideTransformation
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The list holds Resource wrappers, not bare charts, so each entry can stand for a chart in
 * whatever state its Resource carries; emptiness counts entries of any state.
 */
data class AladinForecasts(val locationName: String?, val list: List<Resource<AladinForecast>>) : Forecast {

    override fun isNotEmpty() = list.isNotEmpty()

    /**
     * Gives null when no location name was supplied; otherwise the name is placed into a localized
     * template string.
     */
    fun formattedLocation(context: Context) = locationName?.let { context.getString(R.string.aladin_forecasts_location, it) }

    /**
     * The private constructor means only the subclasses nested here can extend this class. A when
     * over the five chart kinds can therefore be exhaustive without an else branch.
     */
    sealed class AladinForecast private constructor(@StringRes open val nameRes: Int, open val uri: Uri, open val created: Date) : Parcelable {

        /**
         * Overrides the base properties and passes the same values to the super constructor, so
         * the base methods read the subclass data.
         */
        data class AladinMeteogram(@StringRes override val nameRes: Int, override val uri: Uri, override val created: Date) : AladinForecast(nameRes, uri, created) {
            /**
             * The write order here (id, Uri, Date) must match the read order in createFromParcel,
             * or fields will be read into the wrong slots.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(nameRes)
                dest.writeParcelable(uri, flags)
                dest.writeSerializable(created)
            }
            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<AladinMeteogram> {
                /**
                 * The !! throws if the parcel holds a null Uri, and the cast fails unless a Date
                 * was serialized. The Uri is read with this class's loader.
                 */
                override fun createFromParcel(parcel: Parcel): AladinMeteogram {
                    return AladinMeteogram(
                            parcel.readInt(),
                            parcel.readParcelable<Uri>(AladinMeteogram::class.java.classLoader)!!,
                            parcel.readSerializable() as Date
                    )
                }

                override fun newArray(size: Int): Array<AladinMeteogram?> = arrayOfNulls(size)
            }
        }

        /**
         * Same layout and parcel order as AladinMeteogram; only the runtime type differs.
         */
        data class AladinEpsgram(@StringRes override val nameRes: Int, override val uri: Uri, override val created: Date) : AladinForecast(nameRes, uri, created) {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(nameRes)
                dest.writeParcelable(uri, flags)
                dest.writeSerializable(created)
            }
            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<AladinEpsgram> {
                override fun createFromParcel(parcel: Parcel): AladinEpsgram {
                    return AladinEpsgram(
                            parcel.readInt(),
                            parcel.readParcelable<Uri>(AladinEpsgram::class.java.classLoader)!!,
                            parcel.readSerializable() as Date
                    )
                }

                override fun newArray(size: Int): Array<AladinEpsgram?> = arrayOfNulls(size)
            }
        }

        /**
         * Same three-field parcel layout as the other kinds.
         */
        data class LAEFEpsgram(@StringRes override val nameRes: Int, override val uri: Uri, override val created: Date) : AladinForecast(nameRes, uri, created) {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(nameRes)
                dest.writeParcelable(uri, flags)
                dest.writeSerializable(created)
            }
            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<LAEFEpsgram> {
                override fun createFromParcel(parcel: Parcel): LAEFEpsgram {
                    return LAEFEpsgram(
                            parcel.readInt(),
                            parcel.readParcelable<Uri>(LAEFEpsgram::class.java.classLoader)!!,
                            parcel.readSerializable() as Date
                    )
                }

                override fun newArray(size: Int): Array<LAEFEpsgram?> = arrayOfNulls(size)
            }
        }

        /**
         * Same three-field parcel layout as the other kinds.
         */
        data class ECMWFMeteogram(@StringRes override val nameRes: Int, override val uri: Uri, override val created: Date) : AladinForecast(nameRes, uri, created) {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(nameRes)
                dest.writeParcelable(uri, flags)
                dest.writeSerializable(created)
            }
            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<ECMWFMeteogram> {
                override fun createFromParcel(parcel: Parcel): ECMWFMeteogram {
                    return ECMWFMeteogram(
                            parcel.readInt(),
                            parcel.readParcelable<Uri>(ECMWFMeteogram::class.java.classLoader)!!,
                            parcel.readSerializable() as Date
                    )
                }

                override fun newArray(size: Int): Array<ECMWFMeteogram?> = arrayOfNulls(size)
            }
        }

        /**
         * Same three-field parcel layout as the other kinds.
         */
        data class ECMWFEpsgram(@StringRes override val nameRes: Int, override val uri: Uri, override val created: Date) : AladinForecast(nameRes, uri, created) {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(nameRes)
                dest.writeParcelable(uri, flags)
                dest.writeSerializable(created)
            }
            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<ECMWFEpsgram> {
                override fun createFromParcel(parcel: Parcel): ECMWFEpsgram {
                    return ECMWFEpsgram(
                            parcel.readInt(),
                            parcel.readParcelable<Uri>(ECMWFEpsgram::class.java.classLoader)!!,
                            parcel.readSerializable() as Date
                    )
                }

                override fun newArray(size: Int): Array<ECMWFEpsgram?> = arrayOfNulls(size)
            }
        }

        /**
         * The caller can customize the Glide request through applyOn, which defaults to doing
         * nothing. Its changes are applied before the fixed transformation is added.
         */
        fun loadImgInto(view: ImageView, applyOn: (GlideRequest<Drawable>) -> Unit = {}) {
            val headers = LazyHeaders.Builder().apply {
                addHeader("Cache-Enable", "true")
                addHeader("Cached", "5")
            }.build()
            // The request is tied to the view's lifecycle through with(view). The image loads from
            // the chart's Uri as a string plus the two headers, and Glide delivers the result into
            // the view asynchronously.
            GlideApp.with(view)
                    .load(GlideUrl(uri.toString(), headers))
                    .also(applyOn)
                    .transform(AladinGlideTransformation(view.context))
                    .into(view)
        }

        /**
         * The localized template receives the creation time already formatted by the shared UTC
         * formatter.
         */
        fun formattedCreated(context: Context): String = context.getString(R.string.aladin_forecast_created, createdDateFormat.format(created))

        companion object {
            // The time zone is pinned to UTC, so the same instant renders with the same clock time
            // on every device. For example, 14:05 UTC shows as "14:05" followed by the zone name,
            // with a two-digit day, month and year before it.
            val createdDateFormat: DateFormat = SimpleDateFormat("dd/MM/yy HH:mm zzz", current.locale()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        }
    }
}

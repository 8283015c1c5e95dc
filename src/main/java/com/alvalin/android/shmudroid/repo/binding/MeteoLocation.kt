/*
 * Models a weather location with optional coordinates, key/name pairs for several forecast
 * products and a favorite flag, in a form that can be passed through an Android Parcel. `from`
 * builds an instance from a stored entity and sets the favorite flag by checking the entity's id
 * against the favorites' ids. `extendedInfo` turns each product name into a styled line of text
 * built from string resources. `writeToParcel` and `Creator.createFromParcel` must handle the
 * fields in exactly the same order and encoding, or every field read after a mismatch is wrong.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.entity.MeteoLocationEntity

/**
 * Because this is a data class, equality and hashCode include isFavorite, so the same location
 * with a different favorite state compares unequal.
 */
data class MeteoLocation(
    val id: Long,
    val name: String,
    val lat: Double? = null,
    val lng: Double? = null,
    val aladinKey: String? = null,
    val aladinName: String? = null,
    val aladinTextKey: String? = null,
    val aladinTextName: String? = null,
    val meteoWarningKey: String? = null,
    val meteoWarningName: String? = null,
    val graphicForecastKey: String? = null,
    val graphicForecastName: String? = null,
    val currentWeatherKey: String? = null,
    val currentWeatherName: String? = null,
    val isFavorite: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeteoLocation> = Creator()

        /**
         * isFavorite is fixed when the instance is built, so later changes to the favorites do not
         * reach an existing instance.
         */
        fun from(entity: MeteoLocationEntity, favorites: FavoriteMeteoLocations) = MeteoLocation(
            id = entity.id,
            name = entity.name,
            lat = entity.lat,
            lng = entity.lng,
            aladinKey = entity.aladinKey,
            aladinName = entity.aladinName,
            aladinTextKey = entity.aladinTextKey,
            aladinTextName = entity.aladinTextName,
            meteoWarningKey = entity.meteoWarningKey,
            meteoWarningName = entity.meteoWarningName,
            graphicForecastKey = entity.graphicForecastKey,
            graphicForecastName = entity.graphicForecastName,
            currentWeatherKey = entity.currentWeatherKey,
            currentWeatherName = entity.currentWeatherName,
            isFavorite = favorites.ids.contains(entity.id)
        )
    }

    fun formattedName(context: Context): String = context.getString(R.string.meteo_location_simple_name, name)

    /**
     * The list order sets the display order of the lines. A null product name is replaced by the
     * not-available string, so each of the five products always yields a line.
     */
    fun extendedInfo(context: Context): List<SpannableString> =
        listOf(
            R.string.meteo_location_extended_info_current_weather to currentWeatherName,
            R.string.meteo_location_extended_info_aladin_forecast to aladinName,
            R.string.meteo_location_extended_info_aladin_text_forecast to aladinTextName,
            R.string.meteo_location_extended_info_graphic_forecast to graphicForecastName,
            R.string.meteo_location_extended_info_meteo_warning to meteoWarningName
        ).map { (resId, value) ->
            val valueToFormat = value ?: context.getString(R.string.meteo_location_extended_not_available)
            val spannableName = SpannableString(context.getString(resId, valueToFormat))
            // Bold and size cover the first occurrence of the value. For example, with formatted
            // text "Xy: Abc" and value "Abc", the start is 4 and the end is 7.
            val boldSpanStartIdx = spannableName.indexOf(valueToFormat)
            val boldSpanEndIdx = boldSpanStartIdx + valueToFormat.length
            spannableName.setSpan(StyleSpan(Typeface.BOLD), boldSpanStartIdx, boldSpanEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 1.4f draws the value at 140% of the surrounding text size. EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge outside the styled range.
            spannableName.setSpan(RelativeSizeSpan(1.4f), boldSpanStartIdx, boldSpanEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableName
        }

    val latLng: Pair<Double, Double>?
        get() {
            // A pair is produced only when both coordinates are present. One missing coordinate
            // gives null.
            if (lat == null || lng == null) return null
            return lat to lng
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of the writes here is the read order in createFromParcel.
        dest.writeLong(id)
        dest.writeString(name)
        // Nullable doubles are written as a presence flag followed by the value
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
        // writeString accepts null, and readString returns null for it, so the optional strings
        // need no presence flag.
        dest.writeString(aladinKey)
        dest.writeString(aladinName)
        dest.writeString(aladinTextKey)
        dest.writeString(aladinTextName)
        dest.writeString(meteoWarningKey)
        dest.writeString(meteoWarningName)
        dest.writeString(graphicForecastKey)
        dest.writeString(graphicForecastName)
        dest.writeString(currentWeatherKey)
        dest.writeString(currentWeatherName)
        // The boolean is stored as an Int, 1 or 0, and read back as any nonzero value meaning
        // true.
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    class Creator : Parcelable.Creator<MeteoLocation> {
        override fun createFromParcel(parcel: Parcel): MeteoLocation {
            return MeteoLocation(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                lat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                lng = if (parcel.readInt() == 0) null else parcel.readDouble(),
                aladinKey = parcel.readString(),
                aladinName = parcel.readString(),
                aladinTextKey = parcel.readString(),
                aladinTextName = parcel.readString(),
                meteoWarningKey = parcel.readString(),
                meteoWarningName = parcel.readString(),
                graphicForecastKey = parcel.readString(),
                graphicForecastName = parcel.readString(),
                currentWeatherKey = parcel.readString(),
                currentWeatherName = parcel.readString(),
                isFavorite = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MeteoLocation?> {
            return arrayOfNulls(size)
        }
    }


}

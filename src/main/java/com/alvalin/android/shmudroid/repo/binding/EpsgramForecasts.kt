/*
 * Bundles an optional location name with two optional forecast variants. Each variant holds a
 * creation Date and a list of graph points keyed by OffsetDateTime. The bundle counts as non-empty
 * when either variant has points. Each variant is Parcelable: it writes its Date, a count and then
 * every point, and its CREATOR reads them back in that same order.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.current
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.TimeZone

data class EpsgramForecasts(
    val locationName: String?,
    val aladinAlaef: EpsgramForecast.AladinAlaefEpsgram?,
    val ecmwf: EpsgramForecast.EcmwfEpsgram?,
) : Forecast {

    /**
     * True when at least one variant exists and has points: aladinAlaef null and ecmwf holding
     * three points gives true, while both null or both empty gives false.
     */
    override fun isNotEmpty() =
        aladinAlaef?.graphData.isNullOrEmpty().not() ||
        ecmwf?.graphData.isNullOrEmpty().not()

    /**
     * Null when locationName is null, otherwise the resource text with the name inserted.
     */
    fun formattedLocation(context: Context) = locationName
        ?.let { context.getString(R.string.aladin_forecasts_location, it) }

    sealed class EpsgramForecast(open val created: Date, open val graphData: List<IGraphData<OffsetDateTime>>) : Parcelable {

        /**
         * Lets holders of the sealed base type replace the points while keeping created and the
         * concrete subtype.
         */
        abstract fun copy(data: List<IGraphData<OffsetDateTime>>): EpsgramForecast

        data class AladinAlaefEpsgram(
            override val created: Date,
            override val graphData: List<IGraphData<OffsetDateTime>> = emptyList(),
        ) : EpsgramForecast(created, graphData) {

            /**
             * The named argument selects the generated data-class copy, not this override, so the
             * call does not recurse.
             */
            override fun copy(data: List<IGraphData<OffsetDateTime>>) = copy(graphData = data)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Order is Date, then size, then points; createFromParcel must read in exactly
                // this order.
                parcel.writeSerializable(created)

                parcel.writeInt(graphData.size)
                graphData.forEach { parcel.writeParcelable(it, flags) }
            }

            override fun describeContents() = 0

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<AladinAlaefEpsgram> {

                    override fun createFromParcel(parcel: Parcel) = AladinAlaefEpsgram(
                        parcel.readSerializable() as Date,
                        List(parcel.readInt()) { parcel.readParcelable(AladinAlaefEpsgram::class.java.classLoader)!! },
                    )

                    override fun newArray(size: Int) = arrayOfNulls<AladinAlaefEpsgram>(size)
                }
            }
        }

        data class EcmwfEpsgram(
            override val created: Date,
            override val graphData: List<IGraphData<OffsetDateTime>> = emptyList(),
        ) : EpsgramForecast(created, graphData) {

            override fun copy(data: List<IGraphData<OffsetDateTime>>) = copy(graphData = data)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(created)

                parcel.writeInt(graphData.size)
                graphData.forEach { parcel.writeParcelable(it, flags) }
            }

            override fun describeContents() = 0

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<EcmwfEpsgram> {

                    override fun createFromParcel(parcel: Parcel) = EcmwfEpsgram(
                        parcel.readSerializable() as Date,
                        List(parcel.readInt()) { parcel.readParcelable(EcmwfEpsgram::class.java.classLoader)!! },
                    )

                    override fun newArray(size: Int) = arrayOfNulls<EcmwfEpsgram>(size)
                }
            }
        }

        /**
         * Fills the resource text with created, rendered as day/month/two-digit year, 24-hour time
         * and zone name.
         */
        fun formattedCreated(context: Context) = context.getString(R.string.aladin_forecast_created, createdDateFormat.format(created))

        companion object {

            // Built once with the locale from current and pinned to UTC, so the text does not
            // follow the device time zone.
            val createdDateFormat: DateFormat = SimpleDateFormat("dd/MM/yy HH:mm zzz", current.locale()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }
}

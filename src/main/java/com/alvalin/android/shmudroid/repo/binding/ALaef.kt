/*
 * Turns an ALaefResponse into a list of Product entries and lets that list travel through an
 * Android Parcel. fromResponse keeps only supported product names whose latest data entry has
 * files. It maps each name to a Product.Type with its StatsType options, prefixes file URLs with
 * Const.baseUrl and shifts the run time so a UTC zone shows local wall time. writeToParcel and
 * CREATOR share one layout: a product count followed by each product's own parcel data.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.os.Parcel
import android.os.Parcelable
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.model.ALaefResponse
import java.time.Instant
import java.time.ZoneId
import java.util.TimeZone

data class ALaef(
    val products: List<Product>
) : Forecast, Parcelable {

    /**
     * Ids run 0 to 11 without gaps and must stay unique, because associateBy keeps only the last
     * enum value for a repeated id.
     */
    enum class StatsType(val id: Int) {
        AVG(0), DISPERSION(1), MIN(2), MAX(3), PRB_GWIND_AVG(4), PRB_GWIND_DISPERSION(5), PRB_GWIND_MIN(
            6
        ),
        PRB_GWIND_MAX(7), PRB_PREC_AVG(8), PRB_PREC_DISPERSION(9), PRB_PREC_MIN(10), PRB_PREC_MAX(
            11
        );

        companion object {
            private val valMap = values().associateBy(StatsType::id)
            /**
             * Any id outside the map throws, so an id of 12 raises IllegalArgumentException rather
             * than returning null.
             */
            fun fromId(id: Int) = valMap[id] ?: throw IllegalArgumentException("Unknown StatsType")
        }
    }

    override fun isNotEmpty(): Boolean = products.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the count first so createFromParcel knows how many Product records to read back; the
     * order of products is kept.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(products.size)
        products.forEach { product -> product.writeToParcel(parcel, flags) }
    }

    companion object {
        fun fromResponse(response: ALaefResponse): ALaef {
            // A null product list yields an empty ALaef. Products whose last data entry is missing
            // or has no files are dropped, which makes the later data.last() calls succeed.
            // Filtering by supported name before mapping means mapALaefType never reaches its
            // throwing branch from here.
            val products = response.products?.filter { it.data.lastOrNull()?.files?.isNotEmpty() == true }
                ?.filter { isSupportedALaefType(it.name) }
                ?.map { productResponse ->
                    val type = mapALaefType(productResponse.name)
                    // Local offset at the run time (raw + DST savings when in effect) is added so the UTC zone shows local wall time
                    val runtimeMillis = (productResponse.data.last().runtime).toLong() * 1000
                    // For example, a run time of 0 seconds in a default zone at UTC+1 becomes
                    // 3600000 ms, which the UTC zone shows as 01:00.
                    val runtime = Instant.ofEpochMilli(runtimeMillis + TimeZone.getDefault().getOffset(runtimeMillis)).atZone(
                        ZoneId.of("UTC")
                    )
                    // Each new product starts with the first stats option of its type: AVG for the
                    // EPS and 16x types, and PRB_PREC_AVG or PRB_GWIND_AVG for the probability
                    // types.
                    Product(
                        Product.Data(
                            productResponse.data.last().files.map { f -> Product.Data.File(
                                f.step,
                                "${Const.baseUrl}${f.url}"
                            ) },
                            runtime
                        ),
                        type,
                        type.statsTypeOptions.first()
                    )
                } ?: emptyList()

            return ALaef(products)
        }

        /**
         * This list must match the names handled in mapALaefType; a name listed here but missing
         * there would throw during fromResponse.
         */
        private fun isSupportedALaefType(name: String)
                = listOf("EPS_PREC", "EPS_SNOW", "EPS_NEBUL", "EPS_TEMP", "EPS_WIND", "PRB_GWIND", "PRB_PREC", "16x_PREC").contains(name)

        /**
         * Public, and throws IllegalArgumentException for any name outside the eight handled
         * cases. Each type gets four options in the order average, dispersion, minimum and
         * maximum.
         */
        fun mapALaefType(name: String): Product.Type {
            return when (name) {
                "16x_PREC" -> Product.Type.x_PREC(
                    listOf(
                        StatsType.AVG,
                        StatsType.DISPERSION,
                        StatsType.MIN,
                        StatsType.MAX
                    )
                )
                "PRB_PREC" -> Product.Type.PRB_PREC(
                    listOf(
                        StatsType.PRB_PREC_AVG,
                        StatsType.PRB_PREC_DISPERSION,
                        StatsType.PRB_PREC_MIN,
                        StatsType.PRB_PREC_MAX
                    )
                )
                "PRB_GWIND" -> Product.Type.PRB_GWIND(
                    listOf(
                        StatsType.PRB_GWIND_AVG,
                        StatsType.PRB_GWIND_DISPERSION,
                        StatsType.PRB_GWIND_MIN,
                        StatsType.PRB_GWIND_MAX,
                    )
                )
                "EPS_PREC" -> Product.Type.EPS_PREC(
                    listOf(
                        StatsType.AVG,
                        StatsType.DISPERSION,
                        StatsType.MIN,
                        StatsType.MAX
                    )
                )
                "EPS_SNOW" -> Product.Type.EPS_SNOW(
                    listOf(
                        StatsType.AVG,
                        StatsType.DISPERSION,
                        StatsType.MIN,
                        StatsType.MAX
                    )
                )
                "EPS_TEMP" -> Product.Type.EPS_TEMP(
                    listOf(
                        StatsType.AVG,
                        StatsType.DISPERSION,
                        StatsType.MIN,
                        StatsType.MAX
                    )
                )
                "EPS_WIND" -> Product.Type.EPS_WIND(
                    listOf(
                        StatsType.AVG,
                        StatsType.DISPERSION,
                        StatsType.MIN,
                        StatsType.MAX
                    )
                )
                "EPS_NEBUL" -> Product.Type.EPS_NEBUL(
                    listOf(
                        StatsType.AVG,
                        StatsType.DISPERSION,
                        StatsType.MIN,
                        StatsType.MAX
                    )
                )
                else -> throw IllegalArgumentException("Unknown ALaef type")
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ALaef> {
            override fun createFromParcel(parcel: Parcel): ALaef {
                // Reads the count written by writeToParcel. Each Product.CREATOR call must consume
                // exactly one product's data, or later products are read from the wrong position.
                val size = parcel.readInt()
                val products = mutableListOf<Product>().apply {
                    repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) }
                }.toList()
                return ALaef(products)
            }

            override fun newArray(size: Int): Array<ALaef?> {
                return arrayOfNulls(size)
            }
        }
    }
}

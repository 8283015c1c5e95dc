/*
 * Turns wind-direction forecasts from three models into a scatter chart series and its labels. The
 * companion factories read a model response into a map from time to eight compass-sector shares.
 * toDataSet emits one point for each nonzero sector, placed in a fixed vertical band from N at 7.5
 * down to NW at 0.5 inside the 0–8 axis. formatValue and formatDataLabel map those same band
 * values back to sector names, so the eight y constants must stay identical across all three
 * methods.
 */
package com.alvalin.android.shmudroid.service.digitizer.parsers

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import androidx.annotation.StringRes
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.google.android.material.color.MaterialColors
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.model.AladinGraphResponse
import com.alvalin.android.shmudroid.api.model.AlaefGraphResponse
import com.alvalin.android.shmudroid.api.model.EcmwfGraphResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel.ALADIN
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel.ALAEF
import com.alvalin.android.shmudroid.service.digitizer.interfaces.IGraphData.DataModel.ECMWF
import com.alvalin.android.shmudroid.service.digitizer.interfaces.WindDirectionValue
import com.alvalin.android.shmudroid.util.mpachart.AppScatterDataSet
import com.alvalin.android.shmudroid.util.mpachart.WindShapeRenderer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Only data and origin are written to the parcel; the other properties are derived from origin
 * each time an instance is built.
 */
@Parcelize
data class WindDirectionData(
        override val data: Map<OffsetDateTime, WindDirectionValue>,
        override val origin: DataModel,
) : Parcelable, IGraphData<OffsetDateTime> {

    /**
     * Ignored on parcel because it is recomputed from origin after unparcelling. ALADIN labels
     * show a single angle, so the unit is degrees; the ensemble models show a share per sector, so
     * the unit is percent.
     */
    @IgnoredOnParcel
    @StringRes
    override val unitTextRes: Int = when (origin) {
        ALADIN -> R.string.chart_unit_degrees
        ALAEF, ECMWF -> R.string.chart_unit_percentage
    }

    /**
     * Resolves a theme attribute for the series colour, falling back to Color.RED when the
     * context's theme does not define the attribute.
     */
    override fun getColor(context: Context): Int =
            MaterialColors.getColor(context, when (origin) {
                ALADIN -> R.attr.colorPrimary
                ALAEF, ECMWF -> R.attr.colorEpsgramWindShape
            }, Color.RED)

    /**
     * Each time yields zero to eight entries, one per sector whose share is above 0. For ALAEF
     * with N=0, NE=58, E=41, two entries result, at y 6.5 and 5.5. An ALADIN time yields exactly
     * one entry, because its factory sets one sector to 100 and the rest to 0. The x value is the
     * instant in epoch seconds as a Float. Each entry carries the pair (time, share) as its data.
     */
    override fun toDataSet(
            context: Context,
            world: World,
    ): DataSet<*> = data.flatMap { (relativeTime, values) ->
        arrayOf(
                values.N.takeIf { it > 0 }?.let {
                    // N sits in the top band at 7.5. Each sector takes the middle of a one-unit
                    // band, stepping down by 1.0 in compass order.
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 7.5f,
                            relativeTime to it)
                },
                values.NE.takeIf { it > 0 }?.let {
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 6.5f,
                            relativeTime to it)
                },
                values.E.takeIf { it > 0 }?.let {
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 5.5f,
                            relativeTime to it)
                },
                values.SE.takeIf { it > 0 }?.let {
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 4.5f,
                            relativeTime to it)
                },
                values.S.takeIf { it > 0 }?.let {
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 3.5f,
                            relativeTime to it)
                },
                values.SW.takeIf { it > 0 }?.let {
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 2.5f,
                            relativeTime to it)
                },
                values.W.takeIf { it > 0 }?.let {
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 1.5f,
                            relativeTime to it)
                },
                values.NW.takeIf { it > 0 }?.let {
                    // NW is the bottom band at 0.5, the last of the eight band centres that
                    // formatValue and formatDataLabel test for.
                    Entry(relativeTime.atZoneSameInstant(world.zoneId()).toEpochSecond().toFloat(), 0.5f,
                            relativeTime to it)
                },
        ).filterNotNull()
    }.run {
        // The flattened entry list becomes one scatter set, labelled by originLabel and coloured
        // by getColor.
        AppScatterDataSet(this, originLabel(context)).apply {
            color = getColor(context)
            // Used together with WindShapeRenderer to draw a marker for each point.
            scatterShapeSize = 10.0f
            shapeRenderer = WindShapeRenderer()
            // A text size of 0 stops a number from being drawn next to each marker.
            valueTextSize = 0f
        }
    }


    /**
     * Uses exact Float equality, so only the eight band centres map to a sector name. Any other
     * axis value, such as 4.0 or 8.0, gives chart_unit_none.
     */
    override fun formatValue(context: Context, value: Float): String =
            when (value) {
                7.5f -> context.getString(R.string.chart_unit_north)
                6.5f -> context.getString(R.string.chart_unit_north_east)
                5.5f -> context.getString(R.string.chart_unit_east)
                4.5f -> context.getString(R.string.chart_unit_south_east)
                3.5f -> context.getString(R.string.chart_unit_south)
                2.5f -> context.getString(R.string.chart_unit_south_west)
                1.5f -> context.getString(R.string.chart_unit_west)
                0.5f -> context.getString(R.string.chart_unit_north_west)
                else -> context.getString(R.string.chart_unit_none)
            }

    /**
     * The range 0 to 8 holds eight unit-high bands, one for each sector, with the band centres at
     * .5.
     */
    override fun axisMin() = 0f
    override fun axisMax() = 8f

    /**
     * For ALADIN, y is ignored. The first sector equal to 100 names the direction, and the raw
     * angle follows in parentheses with the degree unit; for example, 350° gives the north string,
     * then "(350", the degree unit and ")". For the other models, y picks the sector, and that
     * sector's share is shown with the percent unit. With no match, the result is an empty string.
     */
    fun formatDataLabel(context: Context, value: WindDirectionValue, y: Float): String =
            when (origin) {
                ALADIN -> {
                    when {
                        value.N == 100 -> context.getString(R.string.chart_unit_north) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.NE == 100 -> context.getString(R.string.chart_unit_north_east) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.E == 100 -> context.getString(R.string.chart_unit_east) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.SE == 100 -> context.getString(R.string.chart_unit_south_east) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.S == 100 -> context.getString(R.string.chart_unit_south) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.SW == 100 -> context.getString(R.string.chart_unit_south_west) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.W == 100 -> context.getString(R.string.chart_unit_west) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        value.NW == 100 -> context.getString(R.string.chart_unit_north_west) + "(" + value.degrees + context.getString(unitTextRes) + ")"
                        else -> ""
                    }
                }
                else -> {
                    // y must be one of the exact band constants set in toDataSet; any other value
                    // falls through to "".
                    when (y) {
                        7.5f -> context.getString(R.string.chart_unit_north) + "(" + value.N + context.getString(unitTextRes) + ")"
                        6.5f -> context.getString(R.string.chart_unit_north_east) + "(" + value.NE + context.getString(unitTextRes) + ")"
                        5.5f -> context.getString(R.string.chart_unit_east) + "(" + value.E + context.getString(unitTextRes) + ")"
                        4.5f -> context.getString(R.string.chart_unit_south_east) + "(" + value.SE + context.getString(unitTextRes) + ")"
                        3.5f -> context.getString(R.string.chart_unit_south) + "(" + value.S + context.getString(unitTextRes) + ")"
                        2.5f -> context.getString(R.string.chart_unit_south_west) + "(" + value.SW + context.getString(unitTextRes) + ")"
                        1.5f -> context.getString(R.string.chart_unit_west) + "(" + value.W + context.getString(unitTextRes) + ")"
                        0.5f -> context.getString(R.string.chart_unit_north_west) + "(" + value.NW + context.getString(unitTextRes) + ")"
                        else -> ""
                    }
                }
            }

    /**
     * Each factory returns an instance with an empty map and the matching origin when the response
     * is null, so callers get a non-null object in every case.
     */
    companion object {

        /**
         * A missing time becomes epoch 0, and a missing angle becomes 0.0, which lands in N. Times
         * are converted with the system default zone. If two rows share a time, associate keeps
         * the later one. degrees is truncated, so 22.9 is stored as 22, while its sector is still
         * chosen from the unrounded 22.9 (N).
         */
        fun fromAladinResponse(response: AladinGraphResponse?): WindDirectionData =
                response?.run {
                    WindDirectionData(
                            windDirectionAt10m.data.associate { (time, degrees) ->
                                val angle = degrees ?: 0.0
                                // The angle falls into exactly one of the eight 45° compass sectors
                                OffsetDateTime.ofInstant(
                                        Instant.ofEpochSecond((time ?: 0.0).toLong()),
                                        ZoneId.systemDefault(),
                                ) to WindDirectionValue(
                                        N = if ((angle >= 0.0 && angle < 22.5) || angle >= 337.5) 100 else 0,
                                        NE = if (angle >= 22.5 && angle < 67.5) 100 else 0,
                                        E = if (angle >= 67.5 && angle < 112.5) 100 else 0,
                                        SE = if (angle >= 112.5 && angle < 157.5) 100 else 0,
                                        S = if (angle >= 157.5 && angle < 202.5) 100 else 0,
                                        SW = if (angle >= 202.5 && angle < 247.5) 100 else 0,
                                        W = if (angle >= 247.5 && angle < 292.5) 100 else 0,
                                        NW = if (angle >= 292.5 && angle < 337.5) 100 else 0,
                                        degrees = angle.toInt(),
                                )
                            },
                            ALADIN,
                    )
                } ?: WindDirectionData(mapOf(), ALADIN)

        /**
         * Row layout is values[0] as the epoch-second time, then values[1] through values[8] as N,
         * NE, E, SE, S, SW, W, NW. Each percentage is truncated, so shares can sum below 100: a
         * 7/10 split of 17 gives 41 and 58, totalling 99. degrees is set to 0 because the ALAEF
         * label shows shares, not an angle.
         */
        fun fromAlaefResponse(response: AlaefGraphResponse?): WindDirectionData =
                response?.run {
                    WindDirectionData(
                            windDirectionAt10m.data.associate { values ->
                                // Member counts out of 17 are turned into percentages
                                OffsetDateTime.ofInstant(
                                        Instant.ofEpochSecond(values[0].toLong()),
                                        ZoneId.systemDefault(),
                                ) to WindDirectionValue(
                                        N = (values[1].toDouble() / 17.0 * 100).toInt(),
                                        NE = (values[2].toDouble() / 17.0 * 100).toInt(),
                                        E = (values[3].toDouble() / 17.0 * 100).toInt(),
                                        SE = (values[4].toDouble() / 17.0 * 100).toInt(),
                                        S = (values[5].toDouble() / 17.0 * 100).toInt(),
                                        SW = (values[6].toDouble() / 17.0 * 100).toInt(),
                                        W = (values[7].toDouble() / 17.0 * 100).toInt(),
                                        NW = (values[8].toDouble() / 17.0 * 100).toInt(),
                                        degrees = 0,
                                )
                            },
                            ALAEF,
                    )
                } ?: WindDirectionData(mapOf(), ALAEF)

        /**
         * Uses the same row layout as ALAEF, but values[1] through values[8] are stored unchanged
         * as the sector shares, shown with the percent unit. degrees is 0 because only the ALADIN
         * label reads it.
         */
        fun fromEcmwfResponse(response: EcmwfGraphResponse?): WindDirectionData =
                response?.run {
                    WindDirectionData(
                            windDirectionAt10m.data.associate { values ->
                                OffsetDateTime.ofInstant(
                                        Instant.ofEpochSecond(values[0].toLong()),
                                        ZoneId.systemDefault(),
                                ) to WindDirectionValue(
                                        N = values[1],
                                        NE = values[2],
                                        E = values[3],
                                        SE = values[4],
                                        S = values[5],
                                        SW = values[6],
                                        W = values[7],
                                        NW = values[8],
                                        degrees = 0,
                                )
                            },
                            DataModel.ECMWF,
                    )
                } ?: WindDirectionData(mapOf(), DataModel.ECMWF)
    }
}

/*
 * Turns an x-axis value, read as epoch seconds, into a label in the world's time zone and locale.
 * The label is the hour, except at midnight, where it shows the weekday and the day of the month.
 */
package com.alvalin.android.shmudroid.util.mpachart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.alvalin.android.shmudroid.app.World
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class GraphicChartDateAxisFormatter(
    private val world: World,
) : ValueFormatter() {

    override fun getAxisLabel(
        value: Float,
        axis: AxisBase?,
    ): String? {
        // Adding ten minutes before truncating moves values up to ten minutes early onto the next
        // hour: 13:52 becomes 14:02, then 14:00, labeled "14", and 23:55 becomes midnight of the
        // next day.
        @Suppress("NAME_SHADOWING")
        val value =
            Instant.ofEpochSecond(value.toLong())
                .atZone(world.zoneId())
                .plusMinutes(10)
                .truncatedTo(ChronoUnit.HOURS)

        // The midnight label has its first character title-cased in the world's locale, giving
        // labels such as "Mon 05" in English.
        return if (value.hour == 0) {
            DateTimeFormatter
                .ofPattern("EEE dd", world.locale())
                .format(value)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(world.locale()) else it.toString() }
        } else {
            DateTimeFormatter
                .ofPattern("HH", world.locale())
                .format(value)
        }
    }
}

/*
 * Maps an HTML warnings page onto objects with jspoon, turning each row of the main table into a
 * MeteoWarning whose string fields come from CSS selectors. Derived values (the warning text, a
 * numeric level, and start and end Dates) are parsed from those strings by regexes. They are lazy
 * and cached on first read, so they must be read only after jspoon has filled the fields.
 */
package com.alvalin.android.shmudroid.api.model

import com.alvalin.android.shmudroid.api.Const

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import pl.droidsonroids.jspoon.annotation.Selector

class MeteoWarningPage {

    @Selector(value = "#maincontent table tbody tr")
    var list: List<MeteoWarning> = emptyList()


    class MeteoWarning {

        @Selector(value = "td:nth-child(2)")
        var warningElement: String? = null

        // The index picks the nth strong element in the second cell: 0 for type, 1 for level and 2
        // for duration.
        @Selector(index = 0, value = "td:nth-child(2) strong")
        var type: String? = null

        @Selector(index = 1, value = "td:nth-child(2) strong")
        var level: String? = null

        @Selector(index = 2, value = "td:nth-child(2) strong")
        var duration: String? = null

        val warning: String? by lazy {
            warningElement?.let { element ->
                Regex("Výstraha: (.+)").find(element)?.groupValues?.lastOrNull()
            }
        }

        // Takes the first run of digits in level, so text like "level 3, high" yields 3; text with
        // no digits yields null.
        val numLevel: Int? by lazy {
            level?.let { value ->
                Regex("(\\d+)").find(value)?.groupValues?.lastOrNull()?.toInt()
            }
        }

        // mapNotNull runs every parser and then keeps the first non-null pair; warningTo repeats
        // this for the pair's second element.
        val warningFrom: Date? by lazy {
            duration?.let { value ->
                durationParsers.mapNotNull { it.invoke(value) }.firstOrNull()?.first
            }
        }

        val warningTo: Date? by lazy {
            duration?.let { value ->
                durationParsers.mapNotNull { it.invoke(value) }.firstOrNull()?.second
            }
        }


        companion object {
            private val durationFormat: DateFormat = SimpleDateFormat("d.M.y H:m").apply {
                timeZone = Const.TIMEZONE_UTC
            }
            /**
             * The first parser reads one date with two times, "d.M.y od H:m do H:m"; the second
             * reads a full date and time on each side. A parse failure returns null, so the other
             * parser's result can still be used.
             */
            val durationParsers = arrayOf<(String) -> Pair<Date, Date>?>(
                { durationElemValue: String ->
                    Regex("(\\d+\\.\\d+\\.\\d+) od (\\d+:\\d+) do (\\d+:\\d+)").find(
                        durationElemValue
                    )?.let {
                        val datePart = it.groupValues[1]
                        val from = it.groupValues[2]
                        val to = it.groupValues[3]
                        try {
                            durationFormat.parse("$datePart $from") to durationFormat.parse("$datePart $to")
                        } catch (e: Exception) {
                            null
                        }
                    }
                },
                { durationElemValue: String ->
                    Regex("od (\\d+\\.\\d+\\.\\d+\\s+\\d+:\\d+) do (\\d+\\.\\d+\\.\\d+\\s+\\d+:\\d+)").find(
                        durationElemValue
                    )?.let {
                        val from = it.groupValues[1]
                        val to = it.groupValues[2]
                        try {
                            durationFormat.parse(from) to durationFormat.parse(to)
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            )
        }
    }
}

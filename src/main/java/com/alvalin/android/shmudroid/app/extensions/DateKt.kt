package com.alvalin.android.shmudroid.app.extensions

import android.text.format.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Both dates are read in the device's default time zone, so the answer can differ between devices
 * in different zones.
 */
fun Date.isSameDay(other: Date): Boolean {
    val a = Calendar.getInstance().apply { time = this@isSameDay }
    val b = Calendar.getInstance().apply { time = other }
    // The era is compared as well, so a BC year never matches the AD year with the same number.
    return a.get(Calendar.ERA) == b.get(Calendar.ERA) &&
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
        a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/**
 * Reads the receiver as seconds since the epoch, as the service sends them; null gives [fallback].
 */
fun Long?.toDate(fallback: Date): Date = this?.let { Date(TimeUnit.SECONDS.toMillis(it)) } ?: fallback

/**
 * Rounds to the nearest whole [unit], e.g. 13:59:59 to 14:00 for hours.
 */
fun Date.roundTo(unit: TimeUnit): Date {
    // E.g. HOURS gives 3,600,000 ms. Rounding works on epoch millis, so for DAYS it lands on UTC
    // midnight, not local midnight.
    val step = unit.toMillis(1)
    return Date((time.toDouble() / step).roundToLong() * step)
}

/**
 * Returns a new date moved by [amount] of the calendar [field]; the receiver is left as it is.
 */
fun Date.add(amount: Int, field: Int): Date =
    Calendar.getInstance().apply {
        // The receiver's time must be set before adding, or the shift would apply to the current
        // moment.
        time = this@add
        add(field, amount)
    }.time

/**
 * Like DateUtils.getRelativeTimeSpanString, but days are counted in [timeZone] instead of the
 * device's zone.
 */
fun getRelativeTimeSpanStringWithTimezone(time: Long, now: Long, minResolution: Long, timeZone: TimeZone): String {
    val local = TimeZone.getDefault()
    // Each instant moves by the gap between the two zones at that instant, e.g. +2 h for a UTC+2
    // zone on a UTC device.
    val shift = { t: Long -> t + timeZone.getOffset(t) - local.getOffset(t) }
    return DateUtils.getRelativeTimeSpanString(shift(time), shift(now), minResolution).toString()
}

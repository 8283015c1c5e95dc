@file:JvmName("MeteoWarningViewHolderKt")

package com.alvalin.android.shmudroid.ui.adapter.vh

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Formats the instant as UTC wall-clock text and parses it back in the default zone, which moves
 * it by the device's offset. For example, 12:00 UTC on a UTC+2 device becomes 12:00 local.
 */
@SuppressLint("SimpleDateFormat")
fun Date.getInUTC(): Date {
    //make locale date from UTC and convert to default - no UTC
    val sdf = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val formatted = sdf.format(this)

    val sdf2 = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss")
    return sdf2.parse(formatted)
}

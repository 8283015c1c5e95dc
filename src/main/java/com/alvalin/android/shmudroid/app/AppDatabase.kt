package com.alvalin.android.shmudroid.app

import android.content.Context
import androidx.annotation.RawRes
import com.alvalin.android.shmudroid.app.extensions.nullIfempty
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * The first line is a header and is dropped. Fields are split on every comma with no quoting, so a
 * value must not contain a comma.
 */
fun <T> readCsv(context: Context, @RawRes rawResource: Int, initializer: (List<String?>) -> T): List<T> =
    InputStreamReader(context.resources.openRawResource(rawResource), Charsets.UTF_8)
        .readLines()
        .asSequence()
        .drop(1)
        .map { line -> line.split(",").map { it.nullIfempty } }
        .map(initializer)
        .toList()

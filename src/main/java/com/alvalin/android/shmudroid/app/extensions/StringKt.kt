/*
 * Nullable-string helpers that turn empty text into null, strip accents and parse HTML into a
 * Spanned.
 */
package com.alvalin.android.shmudroid.app.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned
import java.text.Normalizer

val String?.nullIfempty: String?
    get() =
        if (this.isNullOrEmpty()) null
        else this

/**
 * NFD splits an accented letter into its base letter plus combining marks, and the regex then
 * deletes the marks, so "é" becomes "e".
 */
val String?.noAccents: String?
    get() =
        this?.let { Normalizer.normalize(it, Normalizer.Form.NFD) }
            ?.replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")

/**
 * API 24 and above use compact mode, and older levels fall back to the single-argument overload.
 */
fun String?.toHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(
        this@toHtml,
        Html.FROM_HTML_MODE_COMPACT
    )
} else {
    Html.fromHtml(this@toHtml)
}

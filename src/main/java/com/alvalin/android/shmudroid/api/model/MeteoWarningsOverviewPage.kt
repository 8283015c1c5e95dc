/*
 * Page model filled by jspoon selectors, deriving a creation Date from a scraped image source.
 */
package com.alvalin.android.shmudroid.api.model

import java.util.Date

import pl.droidsonroids.jspoon.annotation.Selector

class MeteoWarningsOverviewPage {
    @Selector(attr = "src", value = "#maincontent #vystrahytable table tr:last-child img")
    lateinit var rawCreated: String

    val created: Date? by lazy {
        // Takes the text after the last "idw=" as seconds and scales it to milliseconds, so
        // "x?idw=5" gives Date(5000); non-numeric text yields null.
        rawCreated.split("idw=").lastOrNull()?.toLongOrNull()?.let { Date(it * 1000) }
    }
}

/*
 * Scrapes the weather image URL and reads its creation time as epoch seconds after the last "=".
 */
package com.alvalin.android.shmudroid.api.model

import java.util.Date

import pl.droidsonroids.jspoon.annotation.Selector

class GraphicCurrentWeatherPage {
    @Selector(value = "#maincontent img", attr = "src")
    lateinit var img: String

    val created: Date? by lazy {
        img.split("=").lastOrNull()?.toLongOrNull()?.let { Date(it *1000) }
    }
}

package com.alvalin.android.shmudroid.app.util

import androidx.annotation.DrawableRes
import com.alvalin.android.shmudroid.R

/**
 * Maps the service's lower-case weather or cloudiness text (Slovak) to an icon. The first matching
 * phenomenon wins, so "búrka s dažďom" shows the storm; cloudy skies have no icon.
 */
object WeatherImageMapper {

    /**
     * Matching is case-sensitive on substrings, so "Jasno" with a capital returns null.
     */
    @DrawableRes
    fun mapWeather(text: String): Int? = when {
        text.contains("búrk") -> R.drawable.ic_stormy_weather
        text.contains("sneh") || text.contains("snež") -> R.drawable.ic_snow
        text.contains("dážď") || text.contains("dažď") || text.contains("prehánk") || text.contains("mrhol") -> R.drawable.ic_rain
        text.contains("hmla") || text.contains("hmly") || text.contains("opar") || text.contains("dymno") -> R.drawable.ic_haze
        text.contains("poľadovic") || text.contains("námraz") -> R.drawable.ic_winter
        text.contains("mráz") -> R.drawable.ic_frost
        text.contains("vietor") || text.contains("veter") || text.contains("víchric") -> R.drawable.ic_wind
        // Only "malá oblačnosť" counts as clear; other cloudiness phrasings fall through to null.
        text.contains("jasno") || text.contains("malá oblačnosť") -> R.drawable.ic_summer
        else -> null
    }
}

package com.alvalin.android.shmudroid.repo.binding

import kotlin.comparisons.compareValues

// Orders graphic weather entries by their creation time.
class GraphicWeatherEntryCreatedComparator<T> : Comparator<Any> {
    /**
     * Both arguments must be GraphicWeatherEntry, or the cast throws ClassCastException.
     */
    override fun compare(o1: Any, o2: Any): Int = compareValues((o1 as GraphicCurrentWeather.GraphicWeatherEntry).created, (o2 as GraphicCurrentWeather.GraphicWeatherEntry).created)
}

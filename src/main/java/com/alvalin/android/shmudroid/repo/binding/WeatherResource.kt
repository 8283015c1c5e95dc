package com.alvalin.android.shmudroid.repo.binding

import android.graphics.Matrix
import com.github.mikephil.charting.highlight.Highlight

/**
 * Each subtype narrows resource to one Weather type, so code that matches the subtype can read its
 * data with that type.
 */
sealed class WeatherResource(open val resource: Resource<out Weather>) {

    data class RadarsResource(override val resource: Resource<Radars>) : WeatherResource(resource)
    data class CurrentWeatherResource(override val resource: Resource<CurrentWeather>) : WeatherResource(resource)
    /**
     * The matrix and highlight are kept with the resource so chart state can travel with its data.
     */
    data class GraphicCurrentWeatherResource(
        val titleRes: Int? = null,
        val viewportPosition: Matrix? = null,
        val selectedPosition: Highlight? = null,
        override val resource: Resource<GraphicCurrentWeather>
    ) : WeatherResource(resource)
    data class AdResource(override val resource: Resource<Ad>) : WeatherResource(resource)
    data class NoDataResource(override val resource: Resource<NoData>) : WeatherResource(resource)
}

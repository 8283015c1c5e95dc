/*
 * Tags a Resource with the weather payload type it carries, so one Observer<WeatherResource>
 * stream can mix several kinds of content. from picks the subtype from the reified type, and the
 * Observer helpers build a Resource and route it through from. The graphic subtype also holds an
 * optional title resource id, chart viewport matrix and selected highlight.
 */
package com.alvalin.android.shmudroid.repo.binding

import android.graphics.Matrix
import com.github.mikephil.charting.highlight.Highlight
import io.reactivex.Observer
import kotlin.reflect.KClass

/**
 * Each subtype narrows resource to its own payload type, while the base still reads it as
 * Resource<out Weather>.
 */
sealed class WeatherResource(open val resource: Resource<out Weather>) {

    data class RadarsResource(override val resource: Resource<Radars>) : WeatherResource(resource)
    data class CurrentWeatherResource(override val resource: Resource<CurrentWeather>) : WeatherResource(resource)
    data class GraphicCurrentWeatherResource(
        val titleRes: Int? = null,
        val viewportPosition: Matrix? = null,
        val selectedPosition: Highlight? = null,
        override val resource: Resource<GraphicCurrentWeather>
    ) : WeatherResource(resource)
    data class AdResource(override val resource: Resource<Ad>) : WeatherResource(resource)
    data class NoDataResource(override val resource: Resource<NoData>) : WeatherResource(resource)
}

// Wraps the resource in the WeatherResource subtype matching the reified weather type.
inline fun <reified T : Weather> KClass<WeatherResource>.from(resource: Resource<out T>): WeatherResource = when (T::class) {
    // Matches the exact class, so a subclass of a listed type reaches else; each cast holds
    // because T is that class.
    Ad::class -> WeatherResource.AdResource(resource as Resource<Ad>)
    CurrentWeather::class -> WeatherResource.CurrentWeatherResource(resource as Resource<CurrentWeather>)
    GraphicCurrentWeather::class -> WeatherResource.GraphicCurrentWeatherResource(resource = resource as Resource<GraphicCurrentWeather>)
    Radars::class -> WeatherResource.RadarsResource(resource as Resource<Radars>)
    NoData::class -> WeatherResource.NoDataResource(resource as Resource<NoData>)
    else -> throw IllegalArgumentException()
}

/**
 * Each helper emits a Resource wrapped by from, so T must be one of the listed types or an
 * IllegalArgumentException is thrown.
 */
inline fun <reified T : Weather> Observer<WeatherResource>.success(t: T) = this.onNext(WeatherResource::class.from(Resource.success(t)))

/**
 * No payload is passed here, so T must be given explicitly to choose the subtype.
 */
inline fun <reified T : Weather> Observer<WeatherResource>.failed(e: Throwable) = this.onNext(WeatherResource::class.from(Resource.failure<T>(e)))

inline fun <reified T : Weather> Observer<WeatherResource>.loading() = this.onNext(WeatherResource::class.from(Resource.loading<T>()))

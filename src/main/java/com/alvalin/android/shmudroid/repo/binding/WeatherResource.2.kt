package com.alvalin.android.shmudroid.repo.binding

import io.reactivex.Observer

// Wraps the resource in the WeatherResource subtype matching the reified weather type.
inline fun <reified T : Weather> Resource<out T>.toWeatherResource(): WeatherResource = when (T::class) {
    // Matching is on the exact class, so a subclass of a listed type falls through to the
    // exception.
    Ad::class -> WeatherResource.AdResource(this)
    CurrentWeather::class -> WeatherResource.CurrentWeatherResource(this)
    GraphicCurrentWeather::class -> WeatherResource.GraphicCurrentWeatherResource(resource = this)
    Radars::class -> WeatherResource.RadarsResource(this)
    NoData::class -> WeatherResource.NoDataResource(this)
    else -> throw IllegalArgumentException()
}

/**
 * Each helper emits a Resource wrapped by toWeatherResource, so T must be one of the listed types
 * or an IllegalArgumentException is thrown.
 */
inline fun <reified T : Weather> Observer<WeatherResource>.success(t: T) = this.onNext(Resource.success(t).toWeatherResource())

inline fun <reified T : Weather> Observer<WeatherResource>.failed(e: Throwable) = this.onNext(Resource.failure<T>(e).toWeatherResource())

inline fun <reified T : Weather> Observer<WeatherResource>.loading() = this.onNext(Resource.loading<T>().toWeatherResource())

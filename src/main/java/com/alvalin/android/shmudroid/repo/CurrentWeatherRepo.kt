/*
 * Fetches current weather observations for a location and exposes the latest state on the resource
 * subject. load pushes Params through a private PublishSubject. The switchMap in init emits a
 * loading or cached state, then runs getCurrentWeather, and a newer load replaces any request
 * still running. getCurrentWeather and requestLocation can also be called directly; they return
 * results without touching resource.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.repo.binding.CurrentWeather
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CurrentWeatherRepo(val service: ShmuService) : Repo() {

    val resource = BehaviorSubject.create<Resource<CurrentWeather>>()
    private val load = PublishSubject.create<Params>()

    init {
        disposables.addAll(
            load.switchMap { params ->
                if (params.cached) resource.value?.also(resource::onNext)
                // Non-cached loads show Loading(true, d) when the previous state carried data d,
                // and Loading(true, null) after a failure or on the first load.
                if (!params.cached) resource.onNext(
                    if (resource.hasValue())
                        when (val data = resource.value) {
                            is Resource.Success -> Resource.Loading(true, data.data)
                            is Resource.Loading -> Resource.Loading(true, data.data)
                            else -> Resource.Loading<CurrentWeather>(true, null)
                        }
                    else Resource.Loading<CurrentWeather>(true, null)
                )

                // An error from the request is turned into a failure resource, so later loads are
                // still processed.
                getCurrentWeather(params.location).onErrorReturn { Resource.failure(it) }
            }.subscribe(resource::onNext, { resource.onNext(Resource.failure(it)) })
        )
    }

    fun load(params: Params) {
        // Without a currentWeatherKey no request is made, and resource receives
        // EmptyLocationError.
        params.location.currentWeatherKey?.run { load.onNext(params) } ?: resource.failed(EmptyLocationError(params.location.name))
    }

    data class Params(val location: MeteoLocation, val cached: Boolean = false)

    fun requestLocation(location: MeteoLocation) = getCurrentWeather(location).switchMap { Observable.just(it) }

    /**
     * Returned as a failure when the response has no station matching the location key.
     */
    class LocationNotFoundError : Throwable()

    fun getCurrentWeather(location: MeteoLocation): Observable<Resource<CurrentWeather>> {
        return service.currentWeather(location.currentWeatherKey).map { response ->
            response.body()?.run {
                // The body is a list of station readings. The one whose station_id equals
                // currentWeatherKey becomes CurrentWeather with the location's current weather
                // name, and a null body maps to the API error from the response.
                find { it.station_id == location.currentWeatherKey }
                    ?.let { Resource.success(CurrentWeather.from(location.currentWeatherName, it)) }
                    ?: Resource.failure(LocationNotFoundError())
            } ?: Resource.failure(response.apiError())
        }
    }
}

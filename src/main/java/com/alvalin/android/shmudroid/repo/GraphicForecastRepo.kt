/*
 * Holds the newest graphic forecast Resource for a station and refreshes it on request, in the
 * same shape as the current-weather repo. load() checks graphicForecastKey and pushes Params into
 * loadSubject, and the init pipeline emits a cached or Loading state before calling the service
 * and writing the result into resourceSubject. Unlike that repo, resource exposes the
 * BehaviorSubject itself rather than an Observable.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.GraphicForecasts
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class GraphicForecastRepo(
        val service: ShmuService,
        val world: World
) : Repo() {
    private val resourceSubject = BehaviorSubject.create<Resource<GraphicForecasts>>()
    private val loadSubject: PublishSubject<Params> = PublishSubject.create()

    val resource get() = resourceSubject

    init {
        disposables.addAll(
            loadSubject.switchMap { param ->
                if (param.cached) {
                    // Cached requests re-emit the current value, if there is one, and still go on
                    // to fetch.
                    resourceSubject.value?.let { resourceSubject.onNext(it) }
                }

                if (!param.cached) {
                    // Success(X) or Loading(X) becomes Loading(X), so old forecasts stay visible
                    // during the refresh; a Failure or no value yet gives an empty Loading.
                    if (resourceSubject.hasValue()) {
                        when (val current = resourceSubject.value) {
                            is Resource.Success -> {
                                resourceSubject.onNext(Resource.loading(current.data))
                            }
                            is Resource.Loading -> {
                                resourceSubject.onNext(Resource.loading(current.data))
                            }
                            else -> {
                                resourceSubject.onNext(Resource.loading())
                            }
                        }
                    } else {
                        resourceSubject.onNext(Resource.loading())
                    }
                }

                // Per-call errors become Failure items through onErrorReturn. An error in the
                // outer chain is emitted as a Failure and ends the processing of later loads.
                getGraphicForecast(param.location)
                    .onErrorReturn { Resource.failure(it) }
            }.subscribe(
                { resourceSubject.onNext(it) },
                { resourceSubject.onNext(Resource.failure(it)) }
            )
        )
    }

    fun load(params: Params) {
        val stationId = params.location.graphicForecastKey
        // Without graphicForecastKey, the request is rejected at once with an EmptyLocationError
        // naming the location.
        if (stationId != null) {
            loadSubject.onNext(params)
        } else {
            resourceSubject.failed(
                EmptyLocationError(
                    params.location.name
                )
            )
        }
    }

    fun getGraphicForecast(location: MeteoLocation): Observable<Resource<GraphicForecasts>> {
        // The service returns a list of entries. The one whose station_id equals currentWeatherKey
        // becomes the success value, no match gives LocationNotFoundError, and a missing body
        // gives the response's apiError.
        return service.graphicForecast(location.currentWeatherKey).map { res ->
            res.body()?.let { listResponse ->
                listResponse.find {
                    it.station_id == location.currentWeatherKey
                }?.let {
                    Resource.success(
                            GraphicForecasts.from(
                                location.currentWeatherName,
                                it,
                                world.date()
                            )
                    )
                } ?: Resource.failure(
                    CurrentWeatherRepo.LocationNotFoundError()
                )
            } ?: Resource.failure(
                res.apiError()
            )
        }
    }

    data class Params(
        val location: MeteoLocation,
        val cached: Boolean = false
    )

}

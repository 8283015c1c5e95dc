/*
 * Holds the newest graphic current-weather Resource for a station and refreshes it on request.
 * load() checks the location and pushes Params into loadSubject. The pipeline built in init turns
 * each request into a Loading state plus a service call, and writes every result into
 * resourceSubject, which replays the latest value to subscribers of resource. switchMap discards
 * an older request's result once a newer request arrives.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class GraphicCurrentWeatherRepo(
        val service: ShmuService,
        val world: World
) : Repo() {
    private val resourceSubject = BehaviorSubject.create<Resource<GraphicCurrentWeather>>()
    private val loadSubject: PublishSubject<Params> = PublishSubject.create()

    val resource: Observable<Resource<GraphicCurrentWeather>> get() = resourceSubject

    init {
        disposables.addAll(
            loadSubject.switchMap { param ->
                if (!param.cached) {
                    // A refresh keeps the previous data visible: Success(X) or Loading(X) becomes
                    // Loading(X), while a Failure or no value yet becomes an empty Loading.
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

                // A cached request re-emits the current value and then still fetches fresh data.
                if (param.cached) {
                    if (resourceSubject.value != null) {
                        resourceSubject.onNext(resourceSubject.value!!)
                    }
                }

                // onErrorReturn turns a failed call into a Failure item, so the outer subscription
                // stays alive.
                getCurrentGraphicWeather(param.location)
                    .onErrorReturn { Resource.failure(it) }
            }.subscribe(
                { resourceSubject.onNext(it) },
                { resourceSubject.failed(it) }
            )
        )
    }

    fun load(params: Params) {
        val stationId = params.location.currentWeatherKey
        // A location without currentWeatherKey never reaches the pipeline; an EmptyLocationError
        // carrying its name is emitted at once.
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

    fun getCurrentGraphicWeather(location: MeteoLocation): Observable<Resource<GraphicCurrentWeather>> {
        // Repeats the key check for direct callers, reporting LocationNotFoundError instead.
        val stationId = location.currentWeatherKey
            ?: return Observable.just(
                Resource.failure(
                    CurrentWeatherRepo.LocationNotFoundError()
                )
            )

        // A response without a body maps to LocationNotFoundError; otherwise the body, the station
        // name (empty if missing) and world.date() build the success value.
        return service.graphicCurrentWeather(stationId).map { response ->
            response.body()?.let {
                Resource.success(
                    GraphicCurrentWeather.fromResponse(
                        location.currentWeatherName ?: "",
                        world.date(),
                        it
                    )
                )
            } ?: Resource.failure(
                CurrentWeatherRepo.LocationNotFoundError()
            ) ?: Resource.failure(response.apiError())
        }
    }

    data class Params(
        val location: MeteoLocation,
        val cached: Boolean = false
    )

}

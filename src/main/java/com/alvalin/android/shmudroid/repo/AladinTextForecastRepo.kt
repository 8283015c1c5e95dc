/*
 * Loads the Aladin text forecast for a location and publishes its state on the resource subject.
 * Callers push Params into load, which feeds a private PublishSubject. The switchMap in init first
 * emits a loading or cached state, then calls getAladinTextForecast and forwards its result to
 * resource. Because of switchMap, a newer load drops the result of any request still in flight.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.AladinTextForecasts
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class AladinTextForecastRepo(val service: ShmuService, val world: World) : Repo() {

    val resource = BehaviorSubject.create<Resource<AladinTextForecasts>>()
    private val load = PublishSubject.create<Params>()

    init {
        disposables.addAll(
            load.switchMap { params ->
                if (params.cached) resource.value?.also(resource::onNext)
                // Otherwise a Loading state is emitted that keeps the previous data: Success(d) or
                // Loading(true, d) becomes Loading(true, d), while a Failure or no value gives
                // Loading(true, null).
                if (!params.cached) resource.onNext(
                    if (resource.hasValue())
                        when (val data = resource.value) {
                            is Resource.Success -> Resource.Loading(true, data.data)
                            is Resource.Loading -> Resource.Loading(true, data.data)
                            else -> Resource.Loading<AladinTextForecasts>(true, null)
                        }
                    else Resource.Loading<AladinTextForecasts>(true, null)
                )

                getAladinTextForecast(params.location)
                    .onErrorReturn { Resource.failure(it) }
            }.subscribe(resource::onNext, { resource.failed(it) })
        )
    }

    fun load(params: Params) {
        // A location without an aladinTextKey never reaches the request, and resource gets an
        // EmptyLocationError carrying the location's name.
        params.location.aladinTextKey?.run { load.onNext(params) } ?: resource.failed(EmptyLocationError(params.location.name))
    }

    data class Params(val location: MeteoLocation, val cached: Boolean = false)

    fun getAladinTextForecast(location: MeteoLocation): Observable<Resource<AladinTextForecasts>> = service.aladinTextForecast(location.aladinTextKey).map { response ->
        response.body()?.run {
            // Only the entry whose name equals the location key is used. A missing list or entry
            // gives EmptyLocationError, and a missing body gives the API error.
            data
                ?.find { it.name == location.aladinTextKey }
                ?.let { Resource.success(AladinTextForecasts.from(location.aladinTextName, it, world.date())) }
                ?: Resource.failure(EmptyLocationError(location.name))
        } ?: Resource.failure(response.apiError())
    }
}

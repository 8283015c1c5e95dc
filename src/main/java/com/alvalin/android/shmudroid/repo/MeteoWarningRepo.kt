/*
 * Loads meteorological warnings for one location into a shared BehaviorSubject that observers
 * read. Calls to load push Params into a private subject, and switchMap drops any request still
 * running when newer params arrive. Each accepted request first emits a cached or Loading state,
 * then the fetched Success or Failure. Locations without a warning key fail at once and never
 * reach the service.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.MeteoWarnings
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class MeteoWarningRepo(
    val service: ShmuService,
    val world: World
) : Repo() {
    /**
     * Holds the latest state and replays it to each new subscriber.
     */
    val resource = BehaviorSubject.create<Resource<MeteoWarnings>>()
    private val load = PublishSubject.create<Params>()

    init {
        disposables.add(load.switchMap {
            // A cached request re-emits the current value, if there is one, yet still fetches
            // fresh data below.
            if (it.cached) {
                resource.value?.let {
                    resource.onNext(it)
                }
            }
            if (!it.cached) {
                // Keep the last known data visible while reloading
                val data = when (val current = resource.value) {
                    is Resource.Success -> current.data
                    is Resource.Loading -> current.data
                    else -> null
                }
                resource.onNext(Resource.Loading(true, data))
            }
            // Failures become a Failure resource inside switchMap, so one failed request does not
            // end the stream and later loads still run.
            getMeteoWarnings(it.location)
                .onErrorReturn { error -> Resource.failure<MeteoWarnings>(error) }
        }
            .subscribe(
                resource::onNext,
                {
                    // Only errors raised outside the inner request reach here; after one, this
                    // subscription ends and no further loads are processed.
                    resource.onNext(Resource.failure(it))
                }
            ))
    }

    fun load(params: Params) {
        // Without a key the failure is set directly, outside the switchMap stream, so a request
        // already in flight can still emit after it.
        if (params.location.meteoWarningKey != null) load.onNext(params)
        else {
            resource.failed(EmptyLocationError(params.location.name))
        }
    }

    fun getMeteoWarnings(location: MeteoLocation): Observable<Resource<MeteoWarnings>> {
        return service.meteoWarningsOverview(location.meteoWarningKey)
            .map { response ->
                response.body()
                    ?.let {
                        // A present body becomes Success stamped with world.date(); a missing body
                        // falls through to a Failure built from the response.
                        return@map Resource.success(MeteoWarnings.from(location, it, world.date()))
                    }
                Resource.failure<MeteoWarnings>(response.apiError())
            }
    }

    /**
     * For example, [A(key 1), null, B(no key), C(key 1)] yields [A]: nulls and keyless entries are
     * dropped and the first location for each key is kept.
     */
    fun uniqueLocations(locations: List<MeteoLocation?>): List<MeteoLocation> {
        return locations
            .asSequence()
            .filterNotNull()
            .filter { it.meteoWarningKey != null }
            .distinctBy { it.meteoWarningKey }
            .toList()
    }

    data class Params(val location: MeteoLocation, val cached: Boolean = false)
}

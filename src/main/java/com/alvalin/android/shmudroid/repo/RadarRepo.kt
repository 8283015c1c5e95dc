/*
 * Fetches radar data for a location and publishes its state on a BehaviorSubject. Each load
 * disposes the previous request before starting a new one on the io scheduler, so a superseded
 * response is never delivered. While loading it shows the last successful data, and it ends with
 * Success or a failed state from the API error or the thrown exception.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import com.alvalin.android.shmudroid.repo.binding.success

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class RadarRepo(
    val service: ShmuService,
) : Repo() {
    val resource = BehaviorSubject.create<Resource<Radars>>()
    private val load = PublishSubject.create<Params>()
    /**
     * Handle of the current request, replaced on each load so the next load can dispose it.
     */
    private var request: Disposable? = null

    init {
        // Each load cancels the request started by the previous one, so only the response
        // for the latest location is delivered.
        disposables.add(load.subscribe { params ->
            if (params.cached) {
                // Cached mode re-emits the current value, then refetches without emitting Loading.
                resource.value?.let {
                    resource.onNext(it)
                }
            }
            request?.dispose()
            request = service.radars(params.location.name)
                .doOnSubscribe {
                    // Runs on subscription, so Loading is emitted on the io thread before the
                    // request goes out.
                    if (!params.cached) resource.onNext(Resource.Loading(true, getCachedResource()))
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        response.body()
                            ?.let {
                                // A missing body falls to the elvis branch and fails with the
                                // response's API error.
                                resource.success(Radars.from(params.location, it))
                            }
                        ?: resource.failed(response.apiError())
                    },
                    {
                        // Errors are handled per request, so the outer load subscription stays
                        // alive.
                        resource.failed(it)
                    }
                )
        })
    }

    fun load(params: Params) {
        load.onNext(params)
    }

    /**
     * Only a Success yields data; a Loading or Failure value gives null, so a second load issued
     * while one is running shows Loading with no data.
     */
    private fun getCachedResource(): Radars? {
        if (!resource.hasValue()) return null

        val current = resource.value
        if (current != null && current is Resource.Success) {
            return current.data
        }

        return null
    }

    data class Params(val location: MeteoLocation, val cached: Boolean = false)
}

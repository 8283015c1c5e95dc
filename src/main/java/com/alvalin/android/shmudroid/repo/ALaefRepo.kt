/*
 * Keeps the latest forecast state in a BehaviorSubject and feeds it from the service.
 * loadAlaefData first pushes a loading state, then starts one immediate fetch plus a refetch for
 * every reloadAlaefData call, turning each response or error into a success or failure state on
 * that same subject. It returns the subject itself, so every subscriber sees the most recent state
 * first and then all later ones.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ApiError
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.model.ALaefResponse
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.failed
import com.alvalin.android.shmudroid.repo.binding.success

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ALaefRepo @Inject constructor(
    private val shmuService: ShmuService
) : Repo() {

    /**
     * A PublishSubject keeps no value, so reloadAlaefData calls made before loadAlaefData has
     * subscribed are dropped.
     */
    private val reloadSubject = PublishSubject.create<Unit>()
    private var loadDisposable: Disposable? = null
    private val alaefDataResourceSubject =
        BehaviorSubject.create<Resource<ALaef>>()

    fun reloadAlaefData() {
        reloadSubject.onNext(Unit)
    }

    fun loadAlaefData(): Observable<Resource<ALaef>> {
        if (alaefDataResourceSubject.hasValue()) {
            val value = alaefDataResourceSubject.value
            if (value is Resource.Success<ALaef>) {
                // Loading keeps the previous data so the screen can show it while refreshing.
                alaefDataResourceSubject.onNext(Resource.Loading(true, value.data))
            } else if (value is Resource.Loading<ALaef>) {
                alaefDataResourceSubject.onNext(Resource.Loading(true, value.data))
            } else {
                // After a failure there is no data to carry over, so loading starts empty.
                alaefDataResourceSubject.onNext(Resource.Loading(true, null))
            }
        } else {
            alaefDataResourceSubject.onNext(Resource.Loading(true, null))
        }
        // Cancels the previous pipeline so repeated calls do not run several fetch streams at
        // once.
        loadDisposable?.dispose()
        // switchMapSingle cancels an in-flight reload request when a newer reload arrives, so only
        // the latest response is applied.
        disposables.add(
            Observable.merge(
                shmuService.getAlaefForecast().toObservable(),
                reloadSubject.switchMapSingle { shmuService.getAlaefForecast() })
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        val response: ALaefResponse? = it.body()
                        if (null != response) {
                            val alaef = ALaef.fromResponse(response)
                            alaefDataResourceSubject.success(alaef)
                        } else {
                            alaefDataResourceSubject.failed(ApiError("Empty response body"))
                        }
                    } else {
                        alaefDataResourceSubject.failed(it.apiError())
                    }
                }, {
                    // An error ends the merged stream, so later reloads do nothing until
                    // loadAlaefData is called again.
                    alaefDataResourceSubject.failed(it)
                }).also { loadDisposable = it }
        )
        return alaefDataResourceSubject
    }
}

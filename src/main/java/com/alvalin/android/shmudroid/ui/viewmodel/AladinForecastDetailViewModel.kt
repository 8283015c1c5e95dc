/*
 * Turns refresh requests into a LiveData stream of forecast image URIs, and passes zoom
 * transitions through the delegate's pending-transaction stream. Input calls push into two
 * subjects: one carries a location id, the other means "use the current location". The two are
 * merged, a new request cancels the load still running, and the per-image resources are folded
 * into one resource of URI strings. The subscriptions made by toLiveData are held in one composite
 * disposable, which onCleared clears.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.repo.AladinForecastRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface
import com.alvalin.android.shmudroid.util.AladinNavigationData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class AladinForecastDetailViewModel
@Inject constructor(
    private val locationRepo: LocationRepo,
    private val world: World,
    private val aladinForecastRepo: AladinForecastRepo,
    private val zoomTransitionDelegateInterface: ZoomTransitionDelegateInterface
) : ViewModel(),
    AladinForecastDetailViewModelInterface,
        ZoomTransitionDelegateInterface by zoomTransitionDelegateInterface {

    private val disposables = CompositeDisposable()

    // This subject is public, so code outside input can also start a refresh from the current
    // location.
    val onRefreshSubject = PublishSubject.create<Unit>()!!
    private val onRefreshWithLatestLocationSubject = PublishSubject.create<Long>()!!

    override val input = object : AladinForecastDetailViewModelInterface.Input {
        override fun onRefresh() {
            onRefreshSubject.onNext(Unit)
        }

        override fun onRefreshWithLocation(locationId: Long) {
            onRefreshWithLatestLocationSubject.onNext(locationId)
        }


        override fun consumeTransition(transition: ZoomTransitionWrapper) {
            // The consumed copy fails the filter in incommingTransitions, so observers do not
            // receive the same transition again.
            zoomTransitionDelegateInterface.pendingTransaction.onNext(transition.copy(consumed = true))
        }
    }
    override val output = object : AladinForecastDetailViewModelInterface.Output {

        // A location-id lookup that returns an empty list emits nothing, so an unknown id leaves
        // the output unchanged.
        override val aladinForecast = onRefreshWithLatestLocationSubject.switchMap { locationId ->
            locationRepo.getMeteoLocation(locationId)
                    .toObservable()
                    .filter { !it.isEmpty() }
                    .map { Resource.Success(it.first()) }
        }.mergeWith(onRefreshSubject.switchMap {
            // Loading and failure states of the current location are skipped and never reach the
            // forecast output.
            locationRepo.current.filter { it is Resource.Success<*> }.map { it as Resource.Success<MeteoLocation> }
        })
                .switchMap {
                    // Each load uses world.date() at the moment a location arrives.
                    aladinForecastRepo.loadForLocation(it.data, world.date()).map<Resource<List<String>>> { apiResourceList ->
                        when (apiResourceList) {
                            is Resource.Success -> {
                                // The "any" check runs first, so [Success, Loading, Failure] gives
                                // Loading, and [Success, Success] gives two URI strings in order.
                                // A mix such as [Success, Failure] becomes a timeout failure.
                                when {
                                    apiResourceList.data.list.any { it is Resource.Loading } -> Resource.Loading(true, null)
                                    apiResourceList.data.list.all { it is Resource.Success } -> Resource.success(apiResourceList.data.list.map { (it as Resource.Success).data.uri.toString() })
                                    else -> Resource.failure(ApiException(Status.RESULT_TIMEOUT))
                                }
                            }
                            is Resource.Loading -> Resource.Loading(true, null)
                            is Resource.Failure -> Resource.failure(apiResourceList.e)
                            is Resource.None -> Resource.None()
                        }
                    }
                }
        .toLiveData(disposables)

        // Only unconsumed transitions with Aladin navigation data pass, and consecutive duplicates
        // are dropped.
        override val incommingTransitions = pendingTransaction.filter { it.navigationData is AladinNavigationData && !it.consumed }.distinctUntilChanged().toLiveData(disposables)
    }


    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}

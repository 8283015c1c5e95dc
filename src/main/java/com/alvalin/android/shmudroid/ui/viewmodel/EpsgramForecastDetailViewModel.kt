/*
 * Drives the epsgram detail screen by combining the current location, a refresh trigger and the
 * chosen epsgram type, then loading the forecast from the repo each time that combination changes.
 * Callers push the type through input.setEpsgramType and read results from the LiveData in output.
 * The view-model creates each LiveData with the shared disposables, and onCleared clears them.
 * Nothing loads until a type has been set, because combineLatest emits only after every source has
 * produced a value.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.extensions.map
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.repo.EpsgramForecastRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiPredicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class EpsgramForecastDetailViewModel @Inject constructor(
    private val locationRepo: LocationRepo,
    private val epsgramForecastRepo: EpsgramForecastRepo,
    private val current: World
) : ViewModel(), EpsgramForecastDetailViewModelInterface {

    private val disposables = CompositeDisposable()

    private val onRefreshSubject = PublishSubject.create<Unit>()

    private val currentMeteoLocationObservable = locationRepo.current
    /**
     * A BehaviorSubject keeps the last type, so a subscriber that arrives later still gets it.
     */
    private val epsgramTypeSubject = BehaviorSubject.create<ForecastViewModel.EpsgramChartDetailExtras.EpsgramType>()

    /**
     * Emits (successful location, true) pairs. Locations with the same id as the previous one are
     * dropped, and a burst is debounced. For example, A, B and C arriving within 500 ms yield only
     * C. Because the refresh side always maps to true, the flag used as forceDownload is always
     * true.
     */
    private val loadMeteoLocationDataObservable =
        Observables.combineLatest(
            currentMeteoLocationObservable.filter { it is Resource.Success }
                .map { (it as Resource.Success<MeteoLocation>) }
                .distinctUntilChanged(BiPredicate { prev, cur -> prev.data.id == cur.data.id })
                .debounce(500, TimeUnit.MILLISECONDS),
            onRefreshSubject.map { true }
        )

    /**
     * switchMap drops the in-flight load whenever the location or type changes, so a stale
     * forecast never reaches output. share() lets several subscribers reuse one upstream load.
     */
    private val epsgramForecastObservable =
        Observables.combineLatest(loadMeteoLocationDataObservable, epsgramTypeSubject)
            .switchMap { (location, type) ->
                val forceDownload = location.second
                epsgramForecastRepo
                    .loadForLocation(location.first.data, current.date(), type, forceDownload)
                    .map {
                        // Narrows the loaded forecasts to the field for the selected type. A null
                        // payload stays null through the safe calls.
                        it.map {
                            when(type) {
                                ForecastViewModel.EpsgramChartDetailExtras.EpsgramType.ECMWF -> it?.ecmwf
                                ForecastViewModel.EpsgramChartDetailExtras.EpsgramType.ALADIN_ALAEF -> it?.aladinAlaef
                            }
                        }
                    }
            }
            .share()

    override val input: EpsgramForecastDetailViewModelInterface.Input = object : EpsgramForecastDetailViewModelInterface.Input {
        override fun setEpsgramType(type: ForecastViewModel.EpsgramChartDetailExtras.EpsgramType) {
            epsgramTypeSubject.onNext(type)
        }
    }

    override val output: EpsgramForecastDetailViewModelInterface.Output = object : EpsgramForecastDetailViewModelInterface.Output {
        override val currentLocation: LiveData<Resource<MeteoLocation>> = currentMeteoLocationObservable.toLiveData(disposables)
        override val epsgramForecast: LiveData<Resource<EpsgramForecasts.EpsgramForecast?>> = epsgramForecastObservable.toLiveData(disposables)
    }

    init {
        // Supplies the refresh signal that combineLatest needs before it can emit anything.
        onRefreshSubject.onNext(Unit)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscriptions made by toLiveData, so no repo load keeps running after the
        // view-model is gone.
        disposables.clear()
    }
}

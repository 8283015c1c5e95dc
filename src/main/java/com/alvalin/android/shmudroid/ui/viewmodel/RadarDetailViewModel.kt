/*
 * Drives the radar detail screen by feeding UI calls into Rx subjects and exposing LiveData built
 * from them and from the radar, location and device location repositories. Radar results are
 * merged with the device location before display, and a refresh reloads radars for the latest
 * successfully loaded location. Every subscription goes into one CompositeDisposable that
 * onCleared disposes.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.app.extensions.combineLatest
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.RadarRepo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.util.huawei.MapInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class RadarDetailViewModel @Inject constructor(
    private val radarRepo: RadarRepo,
    private val locationRepo: LocationRepo,
    private val deviceLocationRepo: DeviceLocationRepo
) : ViewModel(), RadarDetailViewModelInterface {
    private val compositeDisposable = CompositeDisposable()

    private val mapReadySubject: PublishSubject<MapInterface> = PublishSubject.create()
    private val sliderPositionSubject = PublishSubject.create<Int>()
    private val refreshSubject = PublishSubject.create<Unit>()
    /**
     * This is declared before output because the radars stream reads it while it is being
     * initialized; if it were declared lower, it would still be null at that point.
     */
    private val deviceLocationSubject = deviceLocationRepo.requestLocation()

    override val input = object : RadarDetailViewModelInterface.Input {
        override fun onSliderSlided(position: Int) {
            sliderPositionSubject.onNext(position)
        }

        override fun refreshRadar() {
            refreshSubject.onNext(Unit)
        }

        override fun onMapReady(map: MapInterface) {
            mapReadySubject.onNext(map)
        }
    }

    override val output = object : RadarDetailViewModelInterface.Output {
        override val sliderPosition: LiveData<Int> = sliderPositionSubject.toLiveData(compositeDisposable)

        // Emits only after both the radar resource and the device location have emitted. Radar
        // values that are not Success are dropped, so a Loading radar resource produces nothing.
        // If the location resource is a Success, each radar item is copied with that Location;
        // otherwise the radars pass through unchanged.
        override val radars: LiveData<Radars> = Observables
            .combineLatest(radarRepo.resource, deviceLocationSubject)
            .filter { it.first is Resource.Success<*> }.map { Pair((it.first as Resource.Success<*>).data as Radars, it.second) }
            .map { pair ->
                val radars = pair.first
                (pair.second as? Resource.Success<*>)?.data?.let { it as Location }?.let { location ->
                    radars.copy(list = radars.list.map { it.copy(deviceLocation = location) })
                } ?: radars
            }.toLiveData(compositeDisposable)
        override val mapReady: LiveData<MapInterface> = mapReadySubject.toLiveData(compositeDisposable)

        // Yields the nested pair ((map, radars), slider position), as its declared type requires.
        override val mapWithRadars = mapReady.combineLatest(radars).combineLatest(sliderPosition)

        override val mapAndRadarsReady = mapReady.combineLatest(radars)
    }

    init {
        compositeDisposable.addAll(
            refreshSubject.withLatestFrom(
                locationRepo.current
                    .filter { it is Resource.Success<*> }
                    .map { it as Resource.Success<*> }
            ).subscribe {
                radarRepo.load(RadarRepo.Params(it.second.data as MeteoLocation, false))
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}

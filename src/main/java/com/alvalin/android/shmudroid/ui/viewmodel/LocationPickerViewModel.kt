/*
 * Turns events from the location picker screen into reactive streams and combines them with the
 * location repositories to produce screen state. Each input method pushes into a subject.
 * Subscriptions built in init join those subjects with repository streams and push results into
 * output subjects. The outputs object exposes those subjects as LiveData bound to the same
 * disposables. getLocation holds the selected location: device fixes, map moves and favorite
 * changes feed it, and list clicks, confirm and the favorite toggle read from it.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.app.Activity
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.app.extensions.sampleWith
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class LocationPickerViewModel @Inject constructor(
        private val preferences: Preferences,
        private val locationRepo: LocationRepo,
        private val deviceLocationRepo: DeviceLocationRepo
) : ViewModel(), LocationPickerViewModelInterface {
    /**
     * Holds every init subscription and is passed to each toLiveData bridge, so clearing it in
     * onCleared stops both together.
     */
    private val disposables = CompositeDisposable()

    //Inputs
    private val onLocationClickedSubject = PublishSubject.create<MeteoLocation>()
    /**
     * Read only through withLatestFrom, so list clicks and confirms are dropped until isForResult
     * has been called at least once.
     */
    private val isForResultSubject = PublishSubject.create<Boolean>()
    private val requestCurrentDeviceLocation = PublishSubject.create<Unit>()
    private val mapMovedTo = PublishSubject.create<Location>()
    private val confirmClicked = PublishSubject.create<Unit>()
    private val locationSearch = PublishSubject.create<String>()
    private val toggleFavoriteLocation = PublishSubject.create<Unit>()

    //Outputs
    private val requestDeviceLocationPermission = PublishSubject.create<(Activity) -> Unit>()
    /**
     * Behavior subjects replay their last value to late observers. Publish subjects such as end
     * reach only observers present when they emit.
     */
    private val showLocation = BehaviorSubject.create<Pair<Double, Double>>()
    private val showCurrentLocation = BehaviorSubject.create<Pair<Double, Double>>()
    /**
     * The currently selected location, which confirm, the favorite toggle and the favorites reload
     * each sample.
     */
    private val getLocation = BehaviorSubject.create<MeteoLocation>()
    private val end = PublishSubject.create<MeteoLocation>()
    private val filteredLocations = BehaviorSubject.create<List<MeteoLocation>>()

    //Internal
    private val currentDeviceLocation = BehaviorSubject.create<Location>()

    /**
     * Each method only forwards its argument to a subject; all reaction happens in the init
     * subscriptions.
     */
    override val inputs = object : LocationPickerViewModelInterface.Inputs {
        override fun requestCurrentDeviceLocation() = requestCurrentDeviceLocation.onNext(Unit)
        override fun mapMovedTo(location: Location) = mapMovedTo.onNext(location)
        override fun confirmClicked() = confirmClicked.onNext(Unit)
        override fun locationSearch(text: String) = locationSearch.onNext(text)
        override fun onLocationClicked(location: MeteoLocation) = onLocationClickedSubject.onNext(location)
        override fun toggleFavoriteLocation() = toggleFavoriteLocation.onNext(Unit)
        override fun isForResult(isForResult: Boolean) = isForResultSubject.onNext(isForResult)
    }

    override val outputs = object : LocationPickerViewModelInterface.Outputs {
        override fun showLocation(): LiveData<Pair<Double, Double>> = showLocation.toLiveData(disposables)
        override fun showCurrentLocation(): LiveData<Pair<Double, Double>> = showCurrentLocation.toLiveData(disposables)
        override fun getLocation(): LiveData<MeteoLocation> = getLocation.toLiveData(disposables)
        override fun end(): LiveData<MeteoLocation> = end.toLiveData(disposables)
        override fun filteredLocations(): LiveData<List<MeteoLocation>> = filteredLocations.toLiveData(disposables)
        // Unlike the other outputs, these two come straight from the repository rather than from a
        // subject here.
        override fun favoriteAdded(): LiveData<MeteoLocation> = locationRepo.favoriteAdded().toLiveData(disposables)
        override fun favoriteRemoved(): LiveData<MeteoLocation> = locationRepo.favoriteRemoved().toLiveData(disposables)
    }

    init {
        disposables.addAll(
                requestCurrentDeviceLocation
                        .subscribe {
                            // Each requestCurrentDeviceLocation call starts a new repository
                            // request. Success stores the fix and centers the map on it, Failure
                            // is logged, and other Resource states are ignored.
                            deviceLocationRepo.requestLocation()
                                    .subscribe {
                                        when (it) {
                                            is Resource.Success -> {
                                                // Storing the fix here is what feeds the
                                                // nearest-location lookup below.
                                                currentDeviceLocation.onNext(it.data)
                                                showLocation.onNext(it.data.latitude to it.data.longitude)
                                            }
                                            is Resource.Failure -> {
                                                Timber.e(it.e)
                                                // Only a SecurityException emits on
                                                // requestDeviceLocationPermission; other failures
                                                // are only logged.
                                                if (it.e is SecurityException) {
                                                    requestDeviceLocationPermission.onNext { activity -> }
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                        },
                Observable.merge(currentDeviceLocation, mapMovedTo)
                        .distinctUntilChanged { a, b -> a.latitude to a.longitude == b.latitude to b.longitude }
                        .subscribe {
                            // Positions arrive deduplicated by their latitude/longitude pair, so a
                            // map move to exactly the last device fix (say 50.08, 14.42 twice)
                            // causes no second lookup. Empty results are skipped, and only the
                            // first non-empty list is used.
                            locationRepo.getNearestLocation(it)
                                    .filter { it.isNotEmpty() }
                                    .take(1)
                                    .subscribe {
                                        // The first entry of the result list becomes the
                                        // selection.
                                        getLocation.onNext(it.first())
                                    }
                        },
                onLocationClickedSubject
                        .withLatestFrom(isForResultSubject)
                        .subscribe {
                            val (location, forResult) = it
                            // Outside result mode, the clicked location is saved as current before
                            // end emits; in result mode it is only handed back through end.
                            if (!forResult) {
                                locationRepo.setCurrent(location)
                            }
                            end.onNext(location)
                        },
                getLocation
                        .sampleWith(confirmClicked)
                        .withLatestFrom(isForResultSubject)
                        .subscribe {
                            // The pair comes from sampleWith, and its first component is the
                            // location selected at confirm time. withLatestFrom then pairs it with
                            // the for-result flag.
                            val (pair, forResult) = it
                            val (location) = pair
                            // Same save-then-end rule as for list clicks.
                            if (!forResult) {
                                locationRepo.setCurrent(location)
                            }
                            end.onNext(location)
                        },
                locationSearch
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .subscribe {
                            // Queries typed within 200 ms of each other collapse into the last
                            // one. Only the first list the repository emits for that query is
                            // published.
                            locationRepo.filterLocations(it)
                                    .take(1)
                                    .subscribe {
                                        filteredLocations.onNext(it)
                                    }
                        },
                getLocation
                        .sampleWith(toggleFavoriteLocation)
                        .map { it.first }
                        .subscribe {
                            // Toggles by id the location that was selected when the toggle fired.
                            locationRepo.toggleFavorite(it.id)
                        },
                //Show the current location
                locationRepo.current
                        .filter { it is Resource.Success }
                        .map { it as Resource.Success }
                        .take(1)
                        .subscribe {
                            // Only the first successful current location is used; if its latLng is
                            // null, nothing is shown.
                            it.data.latLng?.let {
                                showCurrentLocation.onNext(it)
                            }
                        },
                //Reload the selected location when the favorites change
                getLocation
                        .sampleWith(locationRepo.favorites().distinctUntilChanged())
                        .subscribe {
                            // When the favorites stream emits a changed value, the selected
                            // location is fetched again by id, so its state reflects the new
                            // favorites. An empty result leaves the selection unchanged.
                            val (location) = it
                            locationRepo.getMeteoLocation(location.id)
                                    .filter { it.isNotEmpty() }
                                    .take(1)
                                    .subscribe { getLocation.onNext(it.first()) }
                        }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the init chains and the LiveData bridges in one call.
        disposables.clear()
    }
}

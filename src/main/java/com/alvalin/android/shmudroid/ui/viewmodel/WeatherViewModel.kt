/*
 * Backs a weather screen by turning a selected meteo location, the device location and several
 * repository streams into one ordered list of widget resources, a refreshing flag and navigation
 * events, all exposed as LiveData. UI calls on inputs push values into subjects; the subscriptions
 * built in init react by loading repositories, whose resource streams flow through mapWeathers
 * into the outputs. Every subscription and LiveData bridge is registered in the shared disposables
 * and released in onCleared. init() must run before the first refresh is emitted, because
 * PublishSubjects drop values that arrive with no subscriber.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.extensions.sampleWith
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.repo.AdRepo
import com.alvalin.android.shmudroid.repo.CurrentWeatherRepo
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.GraphicCurrentWeatherRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.RadarRepo
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.GraphicWeatherChartType
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.NoData
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.repo.binding.from
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface
import com.alvalin.android.shmudroid.util.huawei.location.LocationPermissionError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class WeatherViewModel @Inject constructor(
    private val preferences: Preferences,
    private val deviceLocationRepo: DeviceLocationRepo,
    private val currentWeatherRepo: CurrentWeatherRepo,
    private val graphicCurrentWeatherRepo: GraphicCurrentWeatherRepo,
    private val radarRepo: RadarRepo,
    private val locationRepo: LocationRepo,
    private val adRepo: AdRepo,
    private val current: World,
    val transitionDelegateInterface: ZoomTransitionDelegateInterface
) : ViewModel(),
    WeatherViewModelInterface,
    ZoomTransitionDelegateInterface {

    /**
     * Owns every subscription made here, including each LiveData bridge created by toLiveData, so
     * onCleared can release all of them at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds only the current device location subscription; setting a new one disposes the previous
     * one. Adding it to disposables makes onCleared dispose it too.
     */
    private val deviceLocationDisposable = SerialDisposable().also { disposables.add(it) }
    /**
     * Fires when locationRepo.current settles on Resource.None, which starts the device location
     * lookup in init.
     */
    private val requestCurrentDeviceLocationSubject = PublishSubject.create<Unit>()

    // permissions
    private val onRequestPermissionResultSubject =
        PublishSubject.create<Triple<Int, Array<out String>, IntArray>>()

    // API
    private val refreshPulledSubject = PublishSubject.create<Unit>()
    /**
     * Carries the cache flag into the combineLatest in init. refreshPulled always pushes false
     * here.
     */
    private val loadSubject = PublishSubject.create<Boolean>()

    private val locationClickedSubject = PublishSubject.create<Unit>()
    private val setMeteoLocationIdSubject = PublishSubject.create<Long>()
    private val toggleFavoriteLocationSubject = PublishSubject.create<Unit>()
    private val checkMeteoLocationSubject = PublishSubject.create<Unit>()

    // transitions
    private val transitionsSubject = PublishSubject.create<ZoomTransitionWrapper>()

    // helpers
    private val isRefreshingObservable: Observable<Boolean> by lazy {
        // Reports true while any widget is still loading; for example [Success, Loading, Success]
        // maps to true. The lazy delegate defers reading mapWeathers, which is declared further
        // down and would not yet be assigned if read at this point.
        mapWeathers
            .map { weathers ->
                val loading = weathers.map { it.resource }.any { it is Resource.Loading }
                Timber.d(loading.toString())
                loading
            }
    }

    // UI events
    private val pickLocationSubject = PublishSubject.create<Unit>()
    /**
     * locationRepo.current is a BehaviorSubject, so each new subscriber gets the latest location
     * at once. checkMeteoLocation depends on this through withLatestFrom.
     */
    private val getMeteoLocationObservable: BehaviorSubject<Resource<MeteoLocation>> =
        locationRepo.current
    /**
     * The shared view travels with the item so the detail screen can animate from it.
     */
    private val navigateToGraphicCurrentWeatherDetailSubject =
        PublishSubject.create<Pair<GraphicCurrentWeather, View>>()
    private val navigateToRadarsActivitySubject = PublishSubject.create<Radars.TypedRadar>()

    // repo
    private val deviceLocationSubject: Observable<Resource<Location>> =
        deviceLocationRepo.requestLocation()
    /**
     * Wraps each repository Resource as a WeatherResource so all widgets share one element type in
     * the combined list.
     */
    private val currentWeathersObservable: Observable<WeatherResource> = currentWeatherRepo.resource
        .map {
            WeatherResource::class.from(it)
        }
    private val graphicCurrentWeather: Observable<WeatherResource> = graphicCurrentWeatherRepo.resource
        .map {
            // On success the chart types are replaced with Temperature then Precipitation, in that
            // order. Loading and failure resources pass through unchanged.
            if (it is Resource.Success) {
                WeatherResource::class.from(
                    Resource.success(
                        it.data.copy(
                            chartTypes = listOf(
                                GraphicWeatherChartType.Temperature,
                                GraphicWeatherChartType.Precipitation
                            )
                        )
                    )
                )
            } else {
                WeatherResource::class.from(it)
            }
        }
    /**
     * withLatestFrom drops radar emissions until the device location stream has emitted once, and
     * a new device location alone does not re-emit radars.
     */
    private val radars: Observable<WeatherResource> = radarRepo.resource
        .withLatestFrom(deviceLocationSubject)
        .subscribeOn(Schedulers.io())
        .map {
            var radarsResource = it.first
            val locationResource = it.second
            if (radarsResource is Resource.Success) {
                // attach the device location to every radar
                val location = (locationResource as? Resource.Success<Location>)?.data
                if (location != null) {
                    radarsResource = Resource.Success(
                        radarsResource.data.copy(
                            list = radarsResource.data.list.map { radar ->
                                radar.copy(
                                    deviceLocation = location
                                )
                            }
                        )
                    )
                }
            }
            WeatherResource::class.from(radarsResource)
        }
    /**
     * Ads stay outside the widget ordering. They are kept as a separate value so they can be
     * placed at the front below.
     */
    private val ad: Observable<WeatherResource.AdResource> = adRepo.resource

    /**
     * combineLatest emits only after all five sources have emitted at least once. The combiner
     * yields a pair: first the widget list in preference order, second the ad resource.
     */
    private val mapWeathers: Observable<List<WeatherResource>> = Observable.combineLatest(
        preferences.getWeatherWidgetOrder(),
        currentWeathersObservable,
        ad,
        graphicCurrentWeather,
        radars,
        WeatherWidgetsCombiner<WidgetOrder, WeatherResource, WeatherResource.AdResource, WeatherResource, WeatherResource, Pair<List<WeatherResource>, WeatherResource.AdResource>>()
    )
        .subscribeOn(Schedulers.io())
        .map { weathers ->
            val resources =
                if (weathers.first.any { it.resource is Resource.Failure }) {
                    // A single NoData entry stands in for all failed widgets. For example,
                    // [current Success, radar Failure] becomes [current, NoData] once failures are
                    // filtered out.
                    listOf(WeatherResource.NoDataResource(Resource.success(NoData)))
                } else {
                    emptyList()
                }

            // Failures are removed after NoData is appended, so a failed widget never reaches the
            // UI.
            val list = weathers.first
                .plus(resources)
                .filterNot { it.resource is Resource.Failure }
                .toMutableList()

            // The ad is put at index 0 only when at least one entry remains, that entry is not
            // NoData, and the ad itself did not fail. If every widget failed, the list is [NoData]
            // and no ad is shown.
            if (list.isNotEmpty()) {
                if (list.first() !is WeatherResource.NoDataResource) {
                    if (weathers.second.resource !is Resource.Failure) {
                        list.add(index = 0, element = weathers.second)
                    }
                }
            }

            // The mutable working list is copied into a read-only List for observers. The share()
            // that follows lets isRefreshing and weathers run on one upstream subscription.
            list.toList()
        }
        .share()

    // region Inputs
    override val inputs: WeatherViewModelInterface.Inputs =
        object : WeatherViewModelInterface.Inputs {
            override fun refreshPulled() {
                refreshPulledSubject.onNext(Unit)
            }

            // The cache flag is forwarded as given. The pull-to-refresh path sends false instead.
            override fun load(cache: Boolean) {
                loadSubject.onNext(cache)
            }

            override fun locationClicked() {
                locationClickedSubject.onNext(Unit)
            }

            override fun setMeteoLocationId(id: Long) {
                setMeteoLocationIdSubject.onNext(id)
            }

            override fun toggleFavoriteLocation() {
                toggleFavoriteLocationSubject.onNext(Unit)
            }

            // Writes to the delegate's pendingTransaction, the same subject that the
            // pendingTransaction property returns.
            override fun initZoomTransition(data: ZoomTransitionWrapper) {
                transitionDelegateInterface.pendingTransaction.onNext(data)
            }

            override fun checkMeteoLocation() {
                checkMeteoLocationSubject.onNext(Unit)
            }
        }
    // endregion

    // region Outputs
    override val outputs: WeatherViewModelInterface.Outputs =
        object : WeatherViewModelInterface.Outputs {

            // distinctUntilChanged passes on only changes of the flag, not every list update.
            override val isRefreshing: LiveData<Boolean> =
                isRefreshingObservable
                    .distinctUntilChanged()
                    .toLiveData(disposables)

            // throttleLatest limits updates to one list per 500 ms and keeps the newest list in
            // each window.
            override val weathers: LiveData<List<WeatherResource>> = mapWeathers
                .throttleLatest(500L, TimeUnit.MILLISECONDS)
                .toLiveData(disposables)

            // Merging in checkMeteoLocation re-emits the current location on demand, even when it
            // has not changed.
            override val getMeteoLocation: LiveData<Resource<MeteoLocation>> = getMeteoLocationObservable
                .mergeWith(
                    checkMeteoLocationSubject
                        .withLatestFrom(getMeteoLocationObservable)
                        .map { it.second }
                )
                .toLiveData(disposables)

            // This getter builds a new LiveData and adds a new disposable on each access. Callers
            // should read it once and keep the result. The same holds for the other getter-based
            // outputs below.
            override val pickLocation: LiveData<Unit>
                get() = pickLocationSubject.toLiveData(disposables)

            override val navigateToGraphicCurrentWeatherDetail: LiveData<Pair<GraphicCurrentWeather, View>>
                get() = navigateToGraphicCurrentWeatherDetailSubject.toLiveData(disposables)

            override val navigateToRadarDetails: LiveData<Radars.TypedRadar>
                get() = navigateToRadarsActivitySubject.toLiveData(disposables)

            // Timestamps are whole seconds, and a repository event is kept only if it is less than
            // one second after the toggle. For example, toggle at 10 and add at 10 gives 0, which
            // passes; add at 11 gives 1, which is dropped. The emitted value is the repository's
            // MeteoLocation.
            override val favoriteAdded: LiveData<MeteoLocation>
                get() = toggleFavoriteLocationSubject.timestamp(TimeUnit.SECONDS)
                    .sampleWith(locationRepo.favoriteAdded().timestamp(TimeUnit.SECONDS))
                    .filter { it.second.time() - it.first.time() < 1L }
                    .map { it.second.value() }
                    .toLiveData(disposables)

            // Same timing rule as favoriteAdded, applied to removal events.
            override val favoriteRemoved: LiveData<MeteoLocation>
                get() = toggleFavoriteLocationSubject.timestamp(TimeUnit.SECONDS)
                    .sampleWith(locationRepo.favoriteRemoved().timestamp(TimeUnit.SECONDS))
                    .filter { it.second.time() - it.first.time() < 1L }
                    .map { it.second.value() }
                    .toLiveData(disposables)

            override val outgoingTransitions: LiveData<ZoomTransitionWrapper>
                get() = transitionsSubject.toLiveData(disposables)
        }
    // endregion

    init {
        // Builds the subscriptions first, so the refresh emitted next reaches loadSubject and
        // seeds the combineLatest with false.
        init()

        // trigger first refresh
        refreshPulledSubject.onNext(Unit)
    }

    /**
     * Main init function.
     */
    fun init() {
        // Every subscription below is added to disposables, so onCleared ends them together.
        disposables.addAll(
            setMeteoLocationIdSubject
                .filter { it > 0L }
                .subscribe { locationRepo.loadId(it) },

            // on a device location request, read the location preferences
            requestCurrentDeviceLocationSubject
                .withLatestFrom(
                    preferences.locationBasedData
                        .map { it.second },
                    preferences.lastMeteoLocation
                        .map { it.second }
                )
                .subscribe { (_, locationBased, lastMeteoLocationId) ->
                    if (lastMeteoLocationId == 0L || locationBased) {
                        // Each request replaces the previous subscription to the device location
                        // stream. It is tracked in disposables, so it is cleared in onCleared.
                        deviceLocationDisposable.set(deviceLocationSubject
                            .subscribe { result ->
                                when (result) {
                                    is Resource.Success -> {
                                        // Resolves the nearest meteo location from the device
                                        // coordinates. That location then arrives through
                                        // locationRepo.current and triggers the weather loads.
                                        locationRepo.loadNearest(result.data)
                                    }
                                    is Resource.Failure -> {
                                        // Logs the failure before falling back to the most recent
                                        // stored location.
                                        Timber.e(result.e)

                                        // load the latest location as a fallback
                                        when (result.e) {
                                            is SecurityException,
                                            is LocationPermissionError ->
                                                locationRepo.loadLatest()
                                            else ->
                                                locationRepo.loadLatest()
                                        }
                                    }
                                    else -> {}
                                }
                            })
                    } else {
                        // Location-based data is off and a previous location id exists, so the
                        // stored location is loaded without asking the device.
                        locationRepo.loadLatest()
                    }
                },
            refreshPulledSubject
                .subscribe {
                    // always force refresh
                    loadSubject.onNext(false)
                },
            Observables.combineLatest(
                getMeteoLocationObservable
                    .filter {
                        // Only successfully loaded locations drive weather loading; Loading,
                        // Failure and None are skipped.
                        it is Resource.Success
                    }
                    .map {
                        (it as Resource.Success<MeteoLocation>)
                    }
                    // do not trigger location change if same location
                    .distinctUntilChanged { value1, value2 ->
                        value1.data.id == value2.data.id
                    }
                    // avoid triggering this multiple times in succession
                    .debounce(500L, TimeUnit.MILLISECONDS),
                loadSubject
            )
                .subscribe(
                    {
                        // All three repositories load with the same location and cache flag.
                        // Because combineLatest keeps the last flag, a later change of location
                        // reuses the most recent flag; after the initial refresh that flag is
                        // false.
                        currentWeatherRepo.load(
                            CurrentWeatherRepo.Params(
                                it.first.data,
                                it.second
                            )
                        )
                        graphicCurrentWeatherRepo.load(
                            GraphicCurrentWeatherRepo.Params(
                                it.first.data,
                                it.second
                            )
                        )
                        radarRepo.load(
                            RadarRepo.Params(
                                it.first.data,
                                it.second
                            )
                        )
                    },
                    {
                        // Errors from this chain are logged here.
                        Timber.e(it)
                    }
                ),
            locationClickedSubject
                .subscribe {
                    // Location clicks are forwarded as the pickLocation navigation event.
                    pickLocationSubject.onNext(Unit)
                },
            toggleFavoriteLocationSubject
                .subscribe {
                    // The result of the toggle returns as favoriteAdded or favoriteRemoved events
                    // from locationRepo, which the matching outputs pair with this same subject.
                    locationRepo.toggleCurrentFavorite()
                },
            locationRepo.current
                // avoid triggering this multiple times in succession
                .debounce(500L, TimeUnit.MILLISECONDS)
                .filter {
                    // Only the None state, where no location is selected, triggers a device
                    // location request. The debounce collapses bursts within 500 ms into one
                    // request.
                    it is Resource.None
                }
                .subscribe {
                    requestCurrentDeviceLocationSubject.onNext(Unit)
                }
        )
    }

    /**
     * Cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        // clear() disposes every tracked subscription, including the serial device location one,
        // and leaves the container usable.
        disposables.clear()
    }

    override fun insertAndLoad(parent: ViewGroup) {
        // Hands the parent view to adRepo, which places and loads the ad inside it.
        adRepo.insertAndLoad(parent)
    }

    /**
     * Emits the item paired with its shared view on the navigation subject.
     */
    override fun onGraphicCurrentWeatherClicked(
        item: GraphicCurrentWeather,
        sharedView: View
    ) = navigateToGraphicCurrentWeatherDetailSubject.onNext(Pair(item, sharedView))

    /**
     * Emits the clicked radar type, which the navigateToRadarDetails output exposes.
     */
    override fun mapClicked(radarType: Radars.TypedRadar) {
        navigateToRadarsActivitySubject.onNext(radarType)
    }

    /**
     * Positions are stored in preferences under the caller's key. getLastScrollPosition reads them
     * back with that same key.
     */
    override fun saveLastScrollPosition(key: String, position: Int) =
        preferences.saveLastScrollPosition(key, position)

    override fun getLastScrollPosition(key: String) = preferences.getLastScrollPosition(key)

    /**
     * Exposes the delegate's subject, so the values set through initZoomTransition can be read
     * back here.
     */
    override val pendingTransaction: BehaviorSubject<ZoomTransitionWrapper>
        get() = transitionDelegateInterface.pendingTransaction
}

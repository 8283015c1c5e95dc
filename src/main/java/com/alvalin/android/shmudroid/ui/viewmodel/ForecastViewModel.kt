/*
 * The view model turns the forecast screen's input calls and persisted preferences into Rx streams
 * and exposes them as LiveData. Calls on inputs push values into PublishSubjects, and init wires
 * the location ones to the location repos. load and refreshPulled emit into loadSubject. Combined
 * with the current successful meteo location, that drives the ALADIN, EPSGRAM, text, warning and
 * graphic repos, while ALAEF reloads on every load. mapForecastsObservable merges all results,
 * widget order and the ad into one display list. Output streams are tied to the single
 * CompositeDisposable cleared in onCleared.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ablanco.zoomy.ZoomyTransition
import com.alvalin.android.shmudroid.api.ApiError
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.extensions.sampleWith
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.domain.model.LocationConsent
import com.alvalin.android.shmudroid.livedata.Event
import com.alvalin.android.shmudroid.livedata.mapEvent
import com.alvalin.android.shmudroid.repo.AdRepo
import com.alvalin.android.shmudroid.repo.ALaefRepo
import com.alvalin.android.shmudroid.repo.AladinForecastRepo
import com.alvalin.android.shmudroid.repo.AladinTextForecastRepo
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.EpsgramForecastRepo
import com.alvalin.android.shmudroid.repo.GraphicForecastRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.MeteoWarningRepo
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.NoData
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface
import com.alvalin.android.shmudroid.util.AladinNavigationData
import com.alvalin.android.shmudroid.util.AlaefNavigationData
import com.alvalin.android.shmudroid.util.NavigationData
import com.alvalin.android.shmudroid.util.huawei.location.LocationPermissionError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements ZoomTransitionDelegateInterface by delegating to the injected instance.
 * initZoomTransition and zoomTransitions use that same instance's pendingTransaction, so the
 * delegate and this class share one pending-transition stream.
 */
class ForecastViewModel @Inject constructor(
        private val preferences: Preferences,
        private val deviceLocationRepo: DeviceLocationRepo,
        private val aladinForecastRepo: AladinForecastRepo,
        private val epsgramForecastRepo: EpsgramForecastRepo,
        private val aladinTextForecastRepo: AladinTextForecastRepo,
        private val meteoWarningRepo: MeteoWarningRepo,
        private val graphicForecastRepo: GraphicForecastRepo,
        private val locationRepo: LocationRepo,
        private val aLaefRepo: ALaefRepo,
        private val adRepo: AdRepo,
        private val current: World,
        private val zoomTransitionDelegateInterface: ZoomTransitionDelegateInterface
) : ViewModel(), ForecastViewModelInterface, ZoomTransitionDelegateInterface by zoomTransitionDelegateInterface {

    /**
     * Emitted by load when no location id is given; the two subscriptions in init pick device
     * lookup or loadLatest from the stored last location.
     */
    private val requestCurrentDeviceLocationSubject = PublishSubject.create<Unit>()
    private val onRequestPermissionResultSubject = PublishSubject.create<Triple<Int, Array<out String>, IntArray>>()
    private val refreshPulledSubject = PublishSubject.create<Unit>()
    private val loadSubject = PublishSubject.create<Boolean>()
    private val locationClickedSubject = PublishSubject.create<Unit>()
    private val setMeteoLocationIdSubject = PublishSubject.create<Long>()
    private val toggleFavoriteLocationSubject = PublishSubject.create<Unit>()
    private val onALaefItemClickSubject = PublishSubject.create<Triple<View, Product, Float>>()
    private val transitionsSubject = PublishSubject.create<ZoomTransitionWrapper>()
    private val checkMeteoLocationSubject = PublishSubject.create<Unit>()
    private val onLocationPermissionGrantedSubject = PublishSubject.create<Unit>()
    private val onShowLocationConsentSubject = PublishSubject.create<Unit>()
    private val locationConsentShownSubject = PublishSubject.create<Unit>()
    private val locationConsentGrantedSubject = PublishSubject.create<Unit>()
    /**
     * Carries a callback that takes a Fragment. The callback emitted from init runs
     * locationRepo.loadLatest when invoked, so the screen can ask for permission and still load a
     * location.
     */
    private val requestDeviceLocationPermissionSubject = PublishSubject.create<(Fragment) -> Unit>()

    /**
     * Lazy because mapForecastsObservable is declared further down and is still null while the
     * earlier initializers run. An eager initializer here would read it before it is set. The
     * result is true while any listed resource is still Loading.
     */
    private val isRefreshingObservable: Observable<Boolean>
    by lazy {
        mapForecastsObservable
                .map { forecasts -> forecasts.map { it.resource } }
                .map { resources -> resources.any { it is Resource.Loading } }
    }
    private val messageToastSubject = PublishSubject.create<Event<String>>()
    private val pickLocationSubject = PublishSubject.create<Unit>()

    /**
     * Stream of the current location resource from locationRepo. It feeds both the forecast
     * loading pipeline and the getMeteoLocation output.
     */
    private val getMeteoLocationObservable = locationRepo.current

    private val navigateToAladinForecastDetailSubject = PublishSubject.create<Pair<AladinForecasts.AladinForecast, View>>()
    private val navigateToEpsgramForecastDetailSubject = PublishSubject.create<EpsgramChartDetailExtras>()

    /**
     * Wraps each repo resource in its ForecastResource case so the combiner sees one common type.
     * These repos are started imperatively by the loadMeteoLocationDataObservable subscription in
     * init, and they publish through their resource streams.
     */
    private val aladinTextForecastsObservable = aladinTextForecastRepo.resource.map<ForecastResource> { ForecastResource.AladinTextForecastsResource(it) }
    private val meteoWarningsObservable = meteoWarningRepo.resource.map<ForecastResource> { ForecastResource.MeteoWarningsResource(it) }
    private val graphicForecastsObservable = graphicForecastRepo.resource.map<ForecastResource> { ForecastResource.GraphicForecastsResource(it) }
    private val adObservable = adRepo.forecastResource

    // Precipitation products are left out of the ALAEF results
    private val alaefResultObservable: Observable<ForecastResource.ALaefResource> = loadSubject
            .switchMap {
                // switchMap drops a still-running ALAEF load when a newer load or refresh arrives.
                // cache() keeps one upstream subscription and replays earlier items to later
                // subscribers such as navigateToALaefDetail and outgoingTransitions.
                aLaefRepo.loadAlaefData().map { resource ->
                    if (resource is Resource.Success) {
                        resource.data.let {
                            it.copy(products = it.products.filter { it.type !is Product.Type.x_PREC })
                        }.let { Resource.success(it) }
                    } else resource
                }.map { ForecastResource.ALaefResource(it) }
            }
            .cache()

    /**
     * Emits only after both a successful location and a load signal have arrived. Each later load
     * re-emits the latest location with the new cached flag. Location changes pass only when the
     * id differs, after 500 ms of quiet. For example, ids 5, 5, 7 within 200 ms give a single
     * emission of 7, 500 ms after the last one. The stream is not shared, so each subscriber gets
     * its own debounce.
     */
    private val loadMeteoLocationDataObservable: Observable<Pair<Resource.Success<MeteoLocation>, Boolean>> = Observables.combineLatest(
            getMeteoLocationObservable.filter { it is Resource.Success }
                    .map { it as Resource.Success }
                    .distinctUntilChanged { prev, cur -> prev.data.id == cur.data.id }
                    .debounce(500, TimeUnit.MILLISECONDS),
            loadSubject)

    /**
     * share() lets mapForecastsObservable, the ALADIN detail navigation and outgoingTransitions
     * reuse one repo load while any of them is subscribed. switchMap abandons the load for a
     * previous location or load signal.
     */
    private val aladinForecastsObservable: Observable<ForecastResource.AladinForecastsResource> = loadMeteoLocationDataObservable
            .switchMap { (success, cached) ->
                aladinForecastRepo.loadForLocation(success.data, current.date(), cached)
                        .map<ForecastResource.AladinForecastsResource> {
                            ForecastResource.AladinForecastsResource(it)
                        }
            }.share()
    private val epsgramForecastObservable: Observable<ForecastResource.EpsgramForecastResource> = loadMeteoLocationDataObservable
            .switchMap { 
                // Same trigger as ALADIN. The third argument is passed as null, and the cached
                // flag comes from the load signal.
                epsgramForecastRepo.loadForLocation(
                                it.first.data, 
                                current.date(), 
                                null,
                                it.second
                        ).map<ForecastResource.EpsgramForecastResource> { 
                            ForecastResource.EpsgramForecastResource(it) 
                        } 
            }.share()

    /**
     * The preference write runs inside fromCallable, so it happens only while this stream is
     * subscribed through its LiveData output, once per locationConsentShown call.
     */
    private val locationConsentShownObservable: Observable<Unit>
            = locationConsentShownSubject
            .switchMap {
                Observable.fromCallable {
                    preferences.setWasLocationConsentShown(true)
                }
            }

    private val locationConsentGrantedObservable: Observable<Unit>
            = locationConsentGrantedSubject
            .switchMap {
                Observable.fromCallable {
                    preferences.setLocationConsentGranted(true)
                }
            }

    private val disposables = CompositeDisposable()

    /**
     * Each input only forwards its arguments into a subject or the delegate; the actual work
     * happens in the subscriptions built from those subjects.
     */
    override val inputs: ForecastViewModelInterface.Inputs = object : ForecastViewModelInterface.Inputs {

        override fun onRequestPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            onRequestPermissionResultSubject.onNext(Triple(requestCode, permissions, grantResults))
        }

        override fun refreshPulled() {
            refreshPulledSubject.onNext(Unit)
        }

        // The location step is requested before the load signal. Both feed
        // loadMeteoLocationDataObservable, which starts forecasts only once a successful location
        // exists.
        override fun load(cached: Boolean, locationId: Long?) {
            if (locationId != null) {
                // Ids of zero or below are dropped by the filter in init, so such a call changes
                // no location but still emits the load signal.
                setMeteoLocationId(locationId)
            } else {
                requestCurrentDeviceLocationSubject.onNext(Unit)
            }
            loadSubject.onNext(cached)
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

        // The wrapper is created with false and goes to the delegate's pendingTransaction, which
        // the zoomTransitions output reads.
        override fun initZoomTransition(direction: NavigationData, zoomyTransition: ZoomyTransition) {
            zoomTransitionDelegateInterface.pendingTransaction
                    .onNext(ZoomTransitionWrapper(direction, zoomyTransition, false))
        }

        override fun checkMeteoLocation() {
            checkMeteoLocationSubject.onNext(Unit)
        }

        override fun onLocationPermissionGranted() {
            onLocationPermissionGrantedSubject.onNext(Unit)
        }

        override fun onBgLocationRationaleShown() {
            // Written directly rather than through a subject.
            // shouldShowBackgroundLocationRationale reads it back from
            // preferences.wasBgLocationDisclosureShown.
            preferences.setWasBgLocationDisclosureShown(true)
        }

        override fun showLocationConsent() {
            onShowLocationConsentSubject.onNext(Unit)
        }

        override fun locationConsentShown() {
            locationConsentShownSubject.onNext(Unit)
        }

        override fun locationConsentGranted() {
            locationConsentGrantedSubject.onNext(Unit)
        }
    }

    /**
     * Chosen in onEpsgramForecastClicked and sent through navigateToEpsgramForecastChartDetail.
     */
    data class EpsgramChartDetailExtras(
            val type: EpsgramType

    ) {
        enum class EpsgramType {
            ALADIN_ALAEF,
            ECMWF
        }
    }

    data class AladinDetailExtras(
            val uris: List<Uri>,
            val selected: Uri,
            val sharedView: View
    )

    data class AlaefDetailExtras(
            val product: Product,
            val alaeft: ALaef,
            val sliderValue: Float,
            val sharedView: View
    )

    /**
     * Subscriptions made here run for the whole life of the view model and end only when onCleared
     * clears disposables.
     */
    init {
        disposables.add(setMeteoLocationIdSubject
                .filter { it > 0 }
                .subscribe { locationRepo.loadId(it) }
        )

        // No stored location: ask the device for its position
        disposables.add(requestCurrentDeviceLocationSubject
                .withLatestFrom(preferences.lastMeteoLocation.map { it.second })
                .filter { it.second == 0L }
                .switchMap { deviceLocationRepo.requestLocation() }
                .subscribe {
                    if (it is Resource.Success) {
                        locationRepo.loadNearest(it.data)
                    }
                    else if (it is Resource.Failure) {
                        Timber.e(it.e)
                        // A permission-type failure defers the fallback to the permission
                        // callback. Any other failure loads the latest location at once.
                        if (it.e is SecurityException
                                || it.e is LocationPermissionError)
                            requestDeviceLocationPermissionSubject
                                    .onNext { locationRepo.loadLatest() }
                        else
                            locationRepo.loadLatest()
                    }
                }
        )

        /**
         * Complements the previous subscription: null or any non-zero stored value skips the
         * device and reloads the latest location. Every value therefore takes exactly one of the
         * two paths.
         */
        disposables.add(requestCurrentDeviceLocationSubject
                .withLatestFrom(preferences.lastMeteoLocation.map { it.second })
                .filter { it.second == null || it.second != 0L }
                .subscribe { locationRepo.loadLatest() }
        )

        /**
         * A pull-to-refresh is a non-cached load of the current location.
         */
        disposables.add(refreshPulledSubject.subscribe { loadSubject.onNext(false) })
        disposables.add(loadMeteoLocationDataObservable
                .subscribe({
                    // The three repos are only told to load here. Their results arrive through the
                    // resource streams wrapped above.
                    aladinTextForecastRepo.load(AladinTextForecastRepo.Params(it.first.data, it.second))
                    meteoWarningRepo.load(MeteoWarningRepo.Params(it.first.data, it.second))
                    graphicForecastRepo.load(GraphicForecastRepo.Params(it.first.data, it.second))
                }, {
                    Timber.e(it)
                })
        )
        disposables.add(locationClickedSubject.subscribe { pickLocationSubject.onNext(Unit) })
        disposables.add(toggleFavoriteLocationSubject.subscribe {
            locationRepo.toggleCurrentFavorite()
        })
    }

    /**
     * combineLatest emits nothing until each of the eight sources has emitted once, and then
     * re-emits on every change. The combiner returns the ordered list paired with the ad resource.
     */
    private val mapForecastsObservable: Observable<List<ForecastResource>> = Observable.combineLatest(
            preferences.forecastWidgetOrder,
            graphicForecastsObservable,
            adObservable,
            aladinForecastsObservable
                    .subscribeOn(Schedulers.io())
                    .map {
                        when (val resource = it.resource) { 
                            is Resource.Success -> {
                                // all on an empty list is true, so a Success with no items becomes
                                // a Failure as well. For example, [Failure, Failure] or [] both
                                // turn into Failure, while [Failure, Success] stays as it is.
                                if (resource.data.list.all { it is Resource.Failure })
                                    ForecastResource.AladinForecastsResource(
                                            Resource.Failure(ApiError(""))
                                    )
                                else it
                            }
                            else -> it
                        }
                    },
            alaefResultObservable,
            meteoWarningsObservable,
            aladinTextForecastsObservable,
            epsgramForecastObservable,
            ForecastWidgetsCombiner<WidgetOrder, ForecastResource, ForecastResource.AdResource, ForecastResource.AladinForecastsResource, ForecastResource.ALaefResource, ForecastResource, ForecastResource, ForecastResource.EpsgramForecastResource, Pair<List<ForecastResource>, ForecastResource.AdResource>>()
    )
            .subscribeOn(Schedulers.io())
            .map { forecast ->
                forecast.first
                        .run { 
                            // One failed entry is enough to append a NoDataResource before
                            // filtering. Failed entries themselves are then removed, and successes
                            // whose data is empty are dropped. Loading entries stay, so
                            // isRefreshing can see them.
                            if (any { it.resource is Resource.Failure }) listOf(ForecastResource.NoDataResource(Resource.success(NoData)))
                            else emptyList()
                        }
                        .let { noDataForecast -> forecast.first.plus(noDataForecast) }
                        .filter {
                            it.resource
                                    .run {
                                        when (this) {
                                            is Resource.Failure -> false
                                            is Resource.Success -> data.isNotEmpty()
                                            else -> true
                                        }
                                    }
                        }
                        .toMutableList()
                        .apply {
                            // The ad is put in front only when the list is non-empty, does not
                            // start with NoData, and the ad did not fail. For example, [A, NoData]
                            // becomes [Ad, A, NoData], while [NoData] alone gets no ad.
                            if (size > 0 && first() !is ForecastResource.NoDataResource
                            && forecast.second.resource !is Resource.Failure)
                                add(0, forecast.second)
                        }
                        .toList()
            }

    override val outputs: ForecastViewModelInterface.Outputs = object : ForecastViewModelInterface.Outputs {

        override val requestDeviceLocationPermission: LiveData<(Fragment) -> Unit>
        = requestDeviceLocationPermissionSubject.toLiveData(disposables)
        val locationConsentShownResult: LiveData<Unit>
        = locationConsentShownObservable.toLiveData(disposables)
        val locationConsentGrantedResult: LiveData<Unit>
        = locationConsentGrantedObservable.toLiveData(disposables)
        // distinctUntilChanged keeps repeated true or false values from reaching the view.
        override val isRefreshing: LiveData<Boolean> = isRefreshingObservable.distinctUntilChanged().toLiveData(disposables)
        // throttleLatest passes at most one list per 500 ms window and delivers the newest one
        // when the window ends.
        override val forecasts: LiveData<List<ForecastResource>> = mapForecastsObservable.throttleLatest(500, TimeUnit.MILLISECONDS).toLiveData(disposables)
        override val pickLocation: LiveData<Event<Unit>> = pickLocationSubject.mapEvent().toLiveData(disposables)
        // checkMeteoLocation re-sends the latest location on demand. It has no effect until the
        // location stream has emitted since subscription.
        override val getMeteoLocation: LiveData<Resource<MeteoLocation>> = Observable.merge(getMeteoLocationObservable,
                checkMeteoLocationSubject.withLatestFrom(getMeteoLocationObservable).map { it.second })
                .toLiveData(disposables)
        // Only fires after a successful ALADIN result has arrived; earlier clicks are dropped. The
        // list only carries the URIs of the items that succeeded. throttleFirst drops repeated
        // taps within 500 ms.
        override val navigateToAladinForecastDetail: LiveData<Event<AladinDetailExtras>> = navigateToAladinForecastDetailSubject
                .withLatestFrom(aladinForecastsObservable
                        .filter { it.resource is Resource.Success }
                        .map { it.resource as Resource.Success })
                .map { AladinDetailExtras(it.second.data.list.filter { it is Resource.Success }.map { (it as Resource.Success).data.uri }, it.first.first.uri, it.first.second) }
                .mapEvent()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .toLiveData(disposables)
        // Only repeated taps within 500 ms are dropped; there is no dependency on loaded data.
        override val navigateToEpsgramForecastChartDetail: LiveData<Event<EpsgramChartDetailExtras>> = navigateToEpsgramForecastDetailSubject
                .mapEvent()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .toLiveData(disposables)
        override val messageToast: LiveData<Event<String>> = messageToastSubject.toLiveData(disposables)
        // Takes the latest ALAEF result, which may be Loading. Clicks made while that result is
        // not a Success, or before any result exists, are dropped.
        override val navigateToALaefDetail: LiveData<Event<AlaefDetailExtras>> = onALaefItemClickSubject
                .withLatestFrom(alaefResultObservable)
                .filter { it.second.resource is Resource.Success }
                .map { AlaefDetailExtras(it.first.second, (it.second.resource as Resource.Success).data, it.first.third, it.first.first) }
                .mapEvent()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .toLiveData(disposables)
        // Fed by initZoomTransition through the delegate.
        override val zoomTransitions = zoomTransitionDelegateInterface.pendingTransaction
                .mapEvent()
                .toLiveData(disposables)
        // Fed by onZoomTransitionInitialized. Emits only after both ALADIN and ALAEF have produced
        // a Success. ALADIN targets get the URIs of the successful items, ALAEF targets get the
        // loaded data, and other targets pass through unchanged.
        override val outgoingTransitions = transitionsSubject
                .withLatestFrom(
                        aladinForecastsObservable.filter { it.resource is Resource.Success },
                        alaefResultObservable.filter { it.resource is Resource.Success })
                { zoomTransitionWrapper, aladinForecastsResource, alaefForecastResource ->
                    when (val data = zoomTransitionWrapper.navigationData) {
                        is AladinNavigationData -> zoomTransitionWrapper.copy(navigationData = data.copy(uris = (aladinForecastsResource.resource as Resource.Success).data.list.filter { it is Resource.Success }.map { (it as Resource.Success).data.uri }))
                        is AlaefNavigationData -> zoomTransitionWrapper.copy(navigationData = data.copy(alaef = (alaefForecastResource.resource as Resource.Success).data))
                        else -> zoomTransitionWrapper
                    }
                }
                .mapEvent()
                .toLiveData(disposables)

        // Each permission grant emits an Event holding the second value of the stored disclosure
        // pair.
        override val shouldShowBackgroundLocationRationale = onLocationPermissionGrantedSubject
        .withLatestFrom(preferences.wasBgLocationDisclosureShown)
        .map { Event(it.second.second) }
        .toLiveData(disposables)
        // The consent Event is built from the latest stored shown and granted values at the time
        // of the request.
        override val shouldShowLocationConsent = onShowLocationConsentSubject
        .withLatestFrom(preferences.wasLocationConsentShown,
                preferences.locationConsentGranted)
        .map {
            Event(LocationConsent(
              it.second.second, it.third.second
            ))
        }.toLiveData(disposables)

        // Emits the location only when it was added right after a favorite toggle
        override val favoriteAdded: LiveData<MeteoLocation>
            get() = toggleFavoriteLocationSubject.timestamp(TimeUnit.SECONDS)
                    .sampleWith(locationRepo.favoriteAdded().timestamp(TimeUnit.SECONDS))
                    .filter { it.second.time() - it.first.time() <= 1 }
                    .map { it.second.value() }
                    .toLiveData(disposables)
        // Same one-second pairing as favoriteAdded, applied to removals from the repo.
        override val favoriteRemoved: LiveData<MeteoLocation>
            get() = toggleFavoriteLocationSubject.timestamp(TimeUnit.SECONDS)
                    .sampleWith(locationRepo.favoriteRemoved().timestamp(TimeUnit.SECONDS))
                    .filter { it.second.time() - it.first.time() <= 1 }
                    .map { it.second.value() }
                    .toLiveData(disposables)
    }

    /**
     * Stored per key in preferences, so positions survive beyond this view model.
     */
    override fun saveLastScrollPosition(key: String, position: Int) {
        preferences.saveLastScrollPosition(key, position)
    }

    override fun getLastScrollPosition(key: String): Int = preferences.getLastScrollPosition(key)

    /**
     * Feeds outgoingTransitions, unlike initZoomTransition, which goes to the delegate.
     */
    override fun onZoomTransitionInitialized(navigationData: NavigationData, transition: ZoomyTransition) {
        transitionsSubject.onNext(ZoomTransitionWrapper(navigationData, transition, false))
    }

    override fun insertAndLoad(parent: ViewGroup) {
        // The ad view is handed to the ad repo; its result comes back through
        // adRepo.forecastResource.
        adRepo.insertAndLoad(parent)
    }

    /**
     * Any item other than an AladinAlaefEpsgram maps to ECMWF.
     */
    override fun onEpsgramForecastClicked(item: EpsgramForecasts.EpsgramForecast) {
        navigateToEpsgramForecastDetailSubject.onNext(EpsgramChartDetailExtras(
                if (item is EpsgramForecasts.EpsgramForecast.AladinAlaefEpsgram) EpsgramChartDetailExtras.EpsgramType.ALADIN_ALAEF
                else EpsgramChartDetailExtras.EpsgramType.ECMWF))
    }

    override fun onAladinForecastClicked(pair: Pair<AladinForecasts.AladinForecast, View>) {
        navigateToAladinForecastDetailSubject.onNext(pair)
    }

    override fun getCurrentDate(): Date = current.date()

    override fun onALaefItemClick(view: View, item: Product, sliderValue: Float) {
        onALaefItemClickSubject.onNext(Triple(view, item, sliderValue))
    }

    /**
     * Clearing disposables ends the init subscriptions and every output stream. The ALAEF repo
     * then gets its own cleanup call.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        aLaefRepo.onCleared()
    }

    /**
     * Returns the position itself, so each adapter position gets its own view type.
     */
    override fun getItemViewType(position: Int): Int = position

}

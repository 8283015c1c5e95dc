/*
 * Turns refresh requests into a list of chart cards for the current weather detail screen. Each
 * refresh is paired with the latest successfully loaded location and starts a load in the graphic
 * weather repository. The repository's resource stream is then mapped into cards, one per chart
 * group that has history. Both outputs are exposed as LiveData, and their subscriptions go into
 * one CompositeDisposable that is cleared with the view model.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.app.extensions.toLiveData
import com.alvalin.android.shmudroid.repo.GraphicCurrentWeatherRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.GraphicWeatherChartType
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Zoom transition members are implemented by Kotlin delegation to the injected instance, so this
 * class declares none of them itself.
 */
class GraphicCurrentWeatherDetailViewModel @Inject constructor(
    private val locationRepo: LocationRepo,
    private val world: World,
    private val graphicCurrentWeatherRepo: GraphicCurrentWeatherRepo,
    private val zoomTransitionDelegateInterface: ZoomTransitionDelegateInterface
) : ViewModel(),
    GraphicCurrentWeatherDetailViewModelInterface, ZoomTransitionDelegateInterface by zoomTransitionDelegateInterface {

    /**
     * Holds the subscriptions that toLiveData creates for both outputs; onCleared releases them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Carries only refresh signals; as a PublishSubject it stores no value, so a signal sent while
     * nothing is subscribed is not replayed later.
     */
    private val onRefreshSubject = PublishSubject.create<Unit>()
    /**
     * Taken from the location repository; as a BehaviorSubject it gives its latest value to each
     * new subscriber, which lets withLatestFrom pair a refresh with a location loaded earlier.
     */
    private val currentMeteoLocationObservable: BehaviorSubject<Resource<MeteoLocation>> = locationRepo.current

    /**
     * Forwards view events into the subjects above.
     */
    override val input = object : GraphicCurrentWeatherDetailViewModelInterface.Input {
        override fun onRefresh() {
            onRefreshSubject.onNext(Unit)
        }

        override fun onGraphicCurrentWeatherClicked(item: GraphicCurrentWeather, shareView: View) {
        }
    }
    override val output = object : GraphicCurrentWeatherDetailViewModelInterface.Output {
        // withLatestFrom drops any refresh that arrives before a successful location has been
        // seen, and the filter keeps loading and error location states from ever reaching the
        // repository.
        override val graphicCurrentWeathers: LiveData<List<WeatherResource.GraphicCurrentWeatherResource>> =
            onRefreshSubject
                .withLatestFrom(currentMeteoLocationObservable.filter { it is Resource.Success }
                    .map { it as Resource.Success })
                .switchMap { (_, location) ->
                    graphicCurrentWeatherRepo.load(
                        GraphicCurrentWeatherRepo.Params(
                            location.data,
                            false
                        )
                    )
                    // switchMap discards the previous inner stream on each new refresh, so only
                    // the latest load's resource is mapped; load is started before the resource
                    // stream is subscribed.
                    graphicCurrentWeatherRepo.resource.map {
                        // Success yields zero to five cards; any other state yields exactly one
                        // card that carries that state unchanged.
                        when (it) {
                            is Resource.Success -> {
                                // Cards are added in a fixed order: temperature, pressure,
                                // humidity, wind, precipitation. Each card copies the data but
                                // narrows chartTypes to its own types, and if no type has history
                                // the list is empty.
                                arrayListOf<WeatherResource.GraphicCurrentWeatherResource>().apply {
                                    if (it.data.hasHistoryForChartType(GraphicWeatherChartType.Temperature)) {
                                        add(
                                            WeatherResource.GraphicCurrentWeatherResource(
                                                R.string.chart_temperature_title,
                                                resource = Resource.success(
                                                    it.data.copy(
                                                        chartTypes = listOf(
                                                            GraphicWeatherChartType.Temperature
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                    }
                                    if (it.data.hasHistoryForChartType(GraphicWeatherChartType.Pressure)) {
                                        add(
                                            WeatherResource.GraphicCurrentWeatherResource(
                                                R.string.chart_pressure_title,
                                                resource = Resource.success(
                                                    it.data.copy(
                                                        chartTypes = listOf(
                                                            GraphicWeatherChartType.Pressure
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                    }
                                    if (it.data.hasHistoryForChartType(GraphicWeatherChartType.Humidity)) {
                                        add(
                                            WeatherResource.GraphicCurrentWeatherResource(
                                                R.string.chart_humidity_title,
                                                resource = Resource.success(
                                                    it.data.copy(
                                                        chartTypes = listOf(
                                                            GraphicWeatherChartType.Humidity
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                    }
                                    // Wind speed and gust share one card, which appears when
                                    // either has history. For example, data with history only for
                                    // Temperature and WindGust gives two cards, temperature and
                                    // wind, and the wind card still lists both WindSpeed and
                                    // WindGust.
                                    if (it.data.hasHistoryForChartType(GraphicWeatherChartType.WindSpeed) ||
                                        it.data.hasHistoryForChartType(
                                            GraphicWeatherChartType.WindGust
                                        )
                                    ) {
                                        add(
                                            WeatherResource.GraphicCurrentWeatherResource(
                                                R.string.chart_wind_title,
                                                resource = Resource.success(
                                                    it.data.copy(
                                                        chartTypes = listOf(
                                                            GraphicWeatherChartType.WindSpeed,
                                                            GraphicWeatherChartType.WindGust
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                    }
                                    if (it.data.hasHistoryForChartType(GraphicWeatherChartType.Precipitation)
                                    ) {
                                        add(
                                            WeatherResource.GraphicCurrentWeatherResource(
                                                R.string.chart_precipitation_title,
                                                resource = Resource.success(
                                                    it.data.copy(
                                                        chartTypes = listOf(
                                                            GraphicWeatherChartType.Precipitation
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                    }
                                }

                            }
                            else -> listOf(
                                WeatherResource.GraphicCurrentWeatherResource(
                                    resource = it
                                )
                            )
                        }
                    }
                }.toLiveData(disposables)
        // Unlike the chart stream, this passes every location resource through, including states
        // that are not success.
        override val currentLocation: LiveData<Resource<MeteoLocation>> =
            currentMeteoLocationObservable.toLiveData(disposables)
    }

    /**
     * Runs after input and output are built, because Kotlin runs property initializers and init
     * blocks in declaration order; like any refresh, this one is dropped unless a successful
     * location has been seen.
     */
    init {
        onRefreshSubject.onNext(Unit)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the LiveData subscriptions but leaves the container reusable; the
        // subjects themselves are not completed.
        disposables.clear()
    }

}

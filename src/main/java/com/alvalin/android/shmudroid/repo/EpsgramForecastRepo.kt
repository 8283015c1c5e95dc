/*
 * Fetches ensemble forecast graph data for a location from two sources, Aladin with ALaef and
 * ECMWF, and wraps it as EpsgramForecasts inside Resource.success. loadForLocation starts one or
 * both private loaders and pairs their results with combineLatest. Each loader rounds the
 * requested time down to the latest 00:00 or 12:00 UTC run and builds a request path from the
 * location's aladinKey and that run. On HTTP 404 it steps back one run and retries, up to
 * MAX_ATTEMPTS times, by changing a captured LoadParams that Observable.create reads again on each
 * resubscription. A loader that still fails yields an empty list rather than an error.
 */
package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ApiError
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.binding.EpsgramForecasts
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.service.digitizer.parsers.CloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.GustData
import com.alvalin.android.shmudroid.service.digitizer.parsers.HighCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.LowCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.MediumCloudinessData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PrecipitationData
import com.alvalin.android.shmudroid.service.digitizer.parsers.PressureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.SnowData
import com.alvalin.android.shmudroid.service.digitizer.parsers.TemperatureData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindData
import com.alvalin.android.shmudroid.service.digitizer.parsers.WindDirectionData
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.HttpException

/**
 * Repo used for loading Aladin Alaef and Ecmwf model data
 * loadForLocation() takes params: 
 * - nearest location MeteoLocation
 * - date for which graph forecast should be loaded
 */
class EpsgramForecastRepo(
    val service: ShmuService,
    val preferences: Preferences
) : Repo() {

    companion object {
        /**
         * Counts fallback steps, not requests: attempt starts at 0, so each source sends at most
         * six requests before giving up.
         */
        const val MAX_ATTEMPTS = 5
        /**
         * 43,200,000 ms. It is an Int, but it is divided into and multiplied with the Long from
         * Date.time, so the arithmetic runs in Long.
         */
        const val TWELVE_HOURS = 12 * 60 * 60 * 1000

        /**
         * A location key "X" and a date at 12:00 UTC give "<day>/X_<day>_12", where the day is
         * formatted the same way in both parts.
         */
        fun makeGraphPath(location: String, date: Date): String {
            return "${shortGraphDateFormat.format(date)}/${location}_${fullGraphDateFormat.format(date)}"
        }

        /**
         * Integer division floors the epoch millis to a multiple of twelve hours, which lands on
         * 00:00 or 12:00 UTC. With exact = true, 1 ms is subtracted first, so an already aligned
         * time goes back a full run: 12:00 gives 00:00, while exact = false keeps 12:00. A time of
         * 14:00 gives 12:00 either way.
         */
        fun previousGraphPossibleDate(fromDate: Date, exact: Boolean = false): Date {
            // 0:00 and 12:00 is the possible start of the forecasts
            return Date((fromDate.time - if (exact) 1 else 0) / TWELVE_HOURS * TWELVE_HOURS)
        }

        /**
         * Both formats use UTC so that the formatted hour matches the run boundaries computed in
         * UTC by previousGraphPossibleDate.
         */
        private val shortGraphDateFormat = SimpleDateFormat("yyyy-MM-dd").apply {
            timeZone = Const.TIMEZONE_UTC
        }

        private val fullGraphDateFormat = SimpleDateFormat("yyyy-MM-dd_HH").apply {
            timeZone = Const.TIMEZONE_UTC
        }
    }

    /**
     * Holds the retry state for one loader. attempt counts the 404 fallbacks made so far, and date
     * is the run currently being requested.
     */
    data class LoadParams(
        val attempt: Int,
        val location: MeteoLocation,
        val date: Date)

    data class Params(
        val location: MeteoLocation,
        val date: Date,
        val cached: Boolean = false
    )

    /**
     * Set from doOnNext to the most recent combined result that loadForLocation emitted.
     */
    private var cachedForecast: EpsgramForecasts? = null

    /**
     * The date parameter becomes the date of both returned forecasts, even when a loader fell back
     * to an earlier run.
     */
    fun loadForLocation(location: MeteoLocation, date: Date, type: ForecastViewModel.EpsgramChartDetailExtras.EpsgramType? = null, cached: Boolean = false): Observable<Resource<EpsgramForecasts>> {
        // Without an Aladin key no path can be built, so the method returns success with both
        // forecasts null and makes no request.
        if (location.aladinKey == null) {
            return Observable.just(Resource.success(EpsgramForecasts(location.aladinName, null, null)))
        }
        // Errors from either loader, including ApiError after the last attempt, become an empty
        // list, so one failing source does not hide the other.
        val aladin = loadAladinAlaefGraphForLocation(location, date).onErrorReturn { EpsgramForecasts.EpsgramForecast.AladinAlaefEpsgram(date, emptyList()) }
        val ecmwf = loadEcmwfGraphForLocation(location, date).onErrorReturn { EpsgramForecasts.EpsgramForecast.EcmwfEpsgram(date, emptyList()) }
        // When a type is given, only that source is fetched and the other side is a ready-made
        // empty placeholder; null fetches both.
        return when (type) {
            ForecastViewModel.EpsgramChartDetailExtras.EpsgramType.ALADIN_ALAEF -> Observables.combineLatest(aladin, Observable.just(EpsgramForecasts.EpsgramForecast.EcmwfEpsgram(date, emptyList())))
            ForecastViewModel.EpsgramChartDetailExtras.EpsgramType.ECMWF -> Observables.combineLatest(Observable.just(EpsgramForecasts.EpsgramForecast.AladinAlaefEpsgram(date, emptyList())), ecmwf)
            else -> Observables.combineLatest(aladin, ecmwf)
        }.map { EpsgramForecasts(locationName = location.aladinName, aladinAlaef = it.first, ecmwf = it.second) }
            .doOnNext { cachedForecast = it }
            .map<Resource<EpsgramForecasts>> { Resource.success(it) }
    }

    private fun loadAladinAlaefGraphForLocation(location: MeteoLocation, date: Date): Observable<EpsgramForecasts.EpsgramForecast.AladinAlaefEpsgram> {
        // This is a var because retryWhen replaces it. The create lambda below closes over the
        // variable, so each resubscription sees the new attempt and date.
        var params = LoadParams(
            attempt = 0,
            location = location,
            date = previousGraphPossibleDate(fromDate = date)
        )
        // The source never completes. Each subscription, including every resubscription made by
        // retryWhen, emits the current params once.
        return Observable.create<LoadParams> { it.onNext(params) }
            .switchMap {
                val aladinKey = it.location.aladinKey
                // Both responses are needed before the map below runs, and both requests use the
                // same run path.
                Observables.combineLatest(
                    service.getAladinGraph(makeGraphPath(aladinKey ?: "", it.date)),
                    service.getALaefGraph(makeGraphPath(aladinKey ?: "", it.date))
                )
            }
            .map { if (it.first.isSuccessful && it.second.isSuccessful) it else if (params.attempt >= MAX_ATTEMPTS) throw ApiError("Aladin Alaef graph max attemps reached") else throw HttpException(if (it.first.isSuccessful) it.second else it.first) }
            .retryWhen {
                // Runs on each error before retryWhen resubscribes. A 404 below the limit moves
                // params to the previous run: a start of 12:00 falls back to 00:00 with attempt 1.
                // Any other error is rethrown and ends the stream.
                it.doOnNext {
                    if (it is HttpException && it.code() == 404 && params.attempt < MAX_ATTEMPTS) {
                        params = params.copy(
                            attempt = params.attempt + 1,
                            date = previousGraphPossibleDate(params.date, exact = true)
                        )
                    } else {
                        throw it
                    }
                }
            }
            .map {
                // Entries come in pairs for each quantity, Aladin first and ALaef second: 22
                // entries in this order.
                return@map EpsgramForecasts.EpsgramForecast.AladinAlaefEpsgram(
                    date, listOf(
                        TemperatureData.fromAladinResponse(it.first.body()),
                    TemperatureData.fromAlaefResponse(it.second.body()),

                    CloudinessData.fromAladinResponse(it.first.body()),
                    CloudinessData.fromAlaefResponse(it.second.body()),

                    HighCloudinessData.fromAladinResponse(it.first.body()),
                    HighCloudinessData.fromAlaefResponse(it.second.body()),

                    MediumCloudinessData.fromAladinResponse(it.first.body()),
                    MediumCloudinessData.fromAlaefResponse(it.second.body()),

                    LowCloudinessData.fromAladinResponse(it.first.body()),
                    LowCloudinessData.fromAlaefResponse(it.second.body()),

                    PrecipitationData.fromAladinResponse(it.first.body()),
                    PrecipitationData.fromAlaefResponse(it.second.body()),

                    SnowData.fromAladinResponse(it.first.body()),
                    SnowData.fromAlaefResponse(it.second.body()),

                    PressureData.fromAladinResponse(it.first.body()),
                    PressureData.fromAlaefResponse(it.second.body()),

                    WindData.fromAladinResponse(it.first.body()),
                    WindData.fromAlaefResponse(it.second.body()),

                    GustData.fromAladinResponse(it.first.body()),
                    GustData.fromAlaefResponse(it.second.body()),

                    WindDirectionData.fromAladinResponse(it.first.body()),
                        WindDirectionData.fromAlaefResponse(it.second.body()))
                    )
            }
    }

    private fun loadEcmwfGraphForLocation(location: MeteoLocation, date: Date): Observable<EpsgramForecasts.EpsgramForecast.EcmwfEpsgram> {
        var params = LoadParams(
            attempt = 0,
            location = location,
            date = previousGraphPossibleDate(fromDate = date)
        )
        // Same retry scheme as the Aladin loader, but with a single ECMWF request for each
        // attempt.
        return Observable.create<LoadParams> { it.onNext(params) }
                .switchMap { service.getEcmwfGraph(makeGraphPath(it.location.aladinKey ?: "", it.date))
        }.map {
                // A failed response at the attempt limit becomes ApiError, which the retry handler
                // rethrows because it is not an HttpException.
                if (it.isSuccessful) {
                    it
                } else {
                    if (params.attempt >= MAX_ATTEMPTS) {
                        throw ApiError("Aladin Alaef graph max attemps reached")
                    } else {
                        throw HttpException(it)
                    }
                }
            }.retryWhen {
                it.doOnNext {
                    // On a 404 below the limit, this steps back twelve hours and lets retryWhen
                    // resubscribe with the updated params.
                    if (it is HttpException && it.code() == 404 && params.attempt < MAX_ATTEMPTS) {
                        params = params.copy(
                                attempt = params.attempt + 1,
                                date = previousGraphPossibleDate(params.date, exact = true)
                        )
                    } else {
                        // Rethrowing here ends the stream with this error, which loadForLocation
                        // turns into an empty ECMWF list.
                        throw it
                    }
                }
            }.map {e ->
                EpsgramForecasts.EpsgramForecast.EcmwfEpsgram(date, listOf(
                        TemperatureData.fromEcmwfResponse(e.body()),
                        CloudinessData.fromEcmwfResponse(e.body()),
                        HighCloudinessData.fromEcmwfResponse(e.body()),
                        MediumCloudinessData.fromEcmwfResponse(e.body()),
                        LowCloudinessData.fromEcmwfResponse(e.body()),
                        PrecipitationData.fromEcmwfResponse(e.body()),
                        SnowData.fromEcmwfResponse(e.body()),
                        PressureData.fromEcmwfResponse(e.body()),
                        WindData.fromEcmwfResponse(e.body()),
                        GustData.fromEcmwfResponse(e.body()),
                        WindDirectionData.fromEcmwfResponse(e.body()))
                )}
    }
}

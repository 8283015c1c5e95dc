/*
 * Finds, for a location, the latest available forecast image of each of five model types and
 * publishes them as one AladinForecasts result. loadForLocation starts one request per type. Each
 * request asks the service whether the image URL for a six-hour model run exists, and after each
 * failed check it steps back one run, up to MAX_ATTEMPTS times. The per-type LoadParams list is
 * shared between the emitting source and the retry handler, which is how each retry learns its new
 * date. Results are combined once every type has answered, failed checks are dropped, and the last
 * combined result is kept for cached calls.
 */
package com.alvalin.android.shmudroid.repo

import android.net.Uri
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.api.Const
import com.alvalin.android.shmudroid.api.ShmuService
import com.alvalin.android.shmudroid.api.apiError
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Response

class AladinForecastRepo(val service: ShmuService, val preferences: Preferences) :  Repo() {
    /**
     * Each subtype pairs a URL template for one image type with the string resource of its title;
     * loadForLocation matches on the subtype to build the matching binding object.
     */
    sealed class AladinForecast(val path: String, val title : Int) {
        class AladinEpsgram : AladinForecast(ALADIN_EPSGRAM_2_PATH, R.string.aladin_forecast_type_aladin_epsgram_2)
        class LAEFEpsgram : AladinForecast(LAEF_EPSGRAM_3_PATH, R.string.aladin_forecast_type_laef_epsgram_3)
        class ECMWFEpsgram : AladinForecast(ECMWF_EPSGRAM_8_PATH, R.string.aladin_forecast_type_ecmwf_epsgram_8)
        class AladinMeteogram : AladinForecast(ALADIN_METEOGRAM_3_PATH, R.string.aladin_forecast_type_aladin_meteogram_3)
        class ECMWFMeteogram : AladinForecast(ECMWF_METEOGRAM_10_PATH, R.string.aladin_forecast_type_ecmwf_meteogram_10)
    }
    
    data class LoadParams(val attempt: Int, val location : MeteoLocation, val date : Date)
    
    companion object {
        /**
         * The order here fixes the index each request uses into loadParams and the order of images
         * in the result.
         */
        val types = listOf<AladinForecast>(
            AladinForecast.AladinMeteogram(), AladinForecast.ECMWFMeteogram(),AladinForecast.LAEFEpsgram(), AladinForecast.AladinEpsgram(), AladinForecast.ECMWFEpsgram())
        const val ALADIN_EPSGRAM_2_PATH = "data/datanwp/v2/epsgram/al-epsgram_{location}-{date}-nwp-.png"
        const val ALADIN_METEOGRAM_3_PATH = "data/datanwp/v2/meteogram/al-meteogram_{location}-{date}-nwp-.png"
        const val LAEF_EPSGRAM_3_PATH = "data/datanwp/v2/epsgram_a-laef/a-laef-epsgram_{location}-{date}-nwp-.png"
        const val ECMWF_EPSGRAM_8_PATH = "data/datanwp/v2/epsecmgram/al-epsecmgram_{location}-{date}-nwp-.png"
        const val ECMWF_METEOGRAM_10_PATH = "data/datanwp/v2/ecmgram/al-ecmgram_{location}-{date}-nwp-.png"
        /**
         * Number of steps back a request may take, so a type is checked at up to six run times,
         * from the floored time back 30 hours.
         */
        const val MAX_ATTEMPTS = 5
        
        
        /**
         * Fills both placeholders, writing the date in UTC as yyyyMMdd-HHmm, so a run at 06:00 UTC
         * puts -0600 after the day digits.
         */
        fun makePath(template : String, location : String, date: Date) 
            = template.replace("{location}", location).replace("{date}", df.format(date))
        
        fun makeGraphPath(location : String, date : Date) = "${shortGraphDateFormat.format(date)}/${location}_${fullGraphDateFormat.format(date)}"
        
        /**
         * Six hours in milliseconds, 21,600,000, which still fits an Int.
         */
        const val SIX_HOURS = 1000*60*60*6
        const val TWELVE_HOURS = SIX_HOURS *2
        
        /**
         * Integer division floors the epoch time to a multiple of six hours, which lands on 00,
         * 06, 12 or 18 UTC. For example, 14:30 UTC gives 12:00. With exact, the 1 ms taken first
         * makes 12:00 itself give 06:00, so a retry always moves back one run.
         */
        fun previousPossibleDate(fromDate: Date, exact : Boolean = false) =  Date(((fromDate.time - if (exact) 1 else  0) / SIX_HOURS) * SIX_HOURS)
        /**
         * Same flooring on a twelve-hour grid, landing on 00 or 12 UTC.
         */
        fun previousGraphPossibleDate(fromDate: Date, exact: Boolean  = false) : Date = Date(((fromDate.time- if (exact) 1 else  0) / TWELVE_HOURS) * TWELVE_HOURS)
        
        private val df = SimpleDateFormat("yyyyMMdd-HHmm").apply { timeZone = Const.TIMEZONE_UTC }
        private val shortGraphDateFormat = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = Const.TIMEZONE_UTC }
        private val fullGraphDateFormat = SimpleDateFormat("yyyy-MM-dd_HH").apply { timeZone = Const.TIMEZONE_UTC }
    }

    /**
     * Holds the last AladinForecasts built by loadForLocation; it is read only when a call passes
     * cached as true.
     */
    private var cachedForecast : AladinForecasts? = null

    data class Params(val location : MeteoLocation, val date : Date, val cached: Boolean = false)
    fun loadForLocation(location : MeteoLocation, date : Date, cached : Boolean = false) : Observable<Resource<AladinForecasts>> {
        /**
         * Built anew on each call and indexed like types; every entry starts at attempt 0 on the
         * floored run time.
         */
        var loadParams = types.map { LoadParams(0, location, previousPossibleDate(date)) }.toMutableList()
        /**
         * Each request emits once per subscription from Observable.create, checks the URL, and
         * throws on a failed check so retryWhen can resubscribe with an older run.
         */
        var requests = types.mapIndexed { index, forecast ->
            Observable.create<LoadParams> { emitter ->
                emitter.onNext(loadParams[index])
            }
                .switchMap { service.validUrl(makePath(forecast.path, it.location.aladinKey?:"", it.date)) }
                .map { if (!it.isSuccessful && loadParams[index].attempt < MAX_ATTEMPTS ) throw it.apiError() else Triple(index, forecast, it) }
                .retryWhen { errors ->
                    // on failure, step back to the previous model run and try again
                    errors.flatMap { e ->
                        if (loadParams[index].attempt < MAX_ATTEMPTS ){
                            // Observable.create reads this entry again when retryWhen
                            // resubscribes, so the retry asks for the run six hours earlier. Once
                            // attempt reaches MAX_ATTEMPTS the entry stops changing and the map
                            // above passes the failed response through, which ends the retries;
                            // an error without a response, such as no connection, ends the request.
                            loadParams[index] = loadParams[index].run { copy (attempt = attempt+1, date = previousPossibleDate(this.date, true)) }
                            Observable.just(e)
                        } else Observable.error<Throwable>(e)
                    }
                }
        }
        /**
         * A cached call skips all requests and emits no loading state first.
         */
        return if (cached && cachedForecast != null) {
            Observable.just(Resource.success(cachedForecast!!))
        }
        else Observable
            .combineLatest(requests) {
                // combineLatest emits only after each of the five requests has produced a Triple,
                // and an error from any one of them ends the whole stream in onErrorReturn.
                it
                    .map { it as Triple<Int, AladinForecast, Response<Void>> }
            }
            .map {
                // A response still failing after MAX_ATTEMPTS reaches this point and is dropped,
                // so the result can hold fewer than five images.
                it
                    .filter { it.third.isSuccessful }
                    .map { triple -> 
                        val (t, it, r) = triple
                        // The URL comes from the request that answered, so it carries the run date
                        // actually found, while date is the time passed to loadForLocation.
                        Resource.success<AladinForecasts.AladinForecast>(
                        when (it) {
                            is AladinForecast.AladinMeteogram -> AladinForecasts.AladinForecast.AladinMeteogram(
                                it.title,
                                Uri.parse(r.raw().request.url.toString()), date
                            )
                            is AladinForecast.AladinEpsgram -> AladinForecasts.AladinForecast.AladinEpsgram(
                                it.title,
                                Uri.parse(r.raw().request.url.toString()), date
                            )
                            is AladinForecast.LAEFEpsgram -> AladinForecasts.AladinForecast.LAEFEpsgram(
                                it.title,
                                Uri.parse(r.raw().request.url.toString()), date
                            )
                            is AladinForecast.ECMWFEpsgram -> AladinForecasts.AladinForecast.ECMWFEpsgram(
                                it.title,
                                Uri.parse(r.raw().request.url.toString()), date
                            )
                            is AladinForecast.ECMWFMeteogram -> AladinForecasts.AladinForecast.ECMWFMeteogram(
                                it.title,
                                Uri.parse(r.raw().request.url.toString()), date
                            )
                        })
                    }
            }
            .map { AladinForecasts( location.aladinName, it)
                .also {
                    // Stored before wrapping so that a later cached call can return it.
                    cachedForecast = it
                }
            }
            .map<Resource<AladinForecasts>> { Resource.success(it) }
            .onErrorReturn { Resource.failure(it) }
            .startWith( Resource.loading())
    }
    
}

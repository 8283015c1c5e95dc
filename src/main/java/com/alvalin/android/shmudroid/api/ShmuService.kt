/*
 * Declares the JSON endpoints as Retrofit GET calls, each wrapping a Response in an RxJava stream
 * so non-success statuses come through as values. Station, city and region lookups take nullable
 * query values that Retrofit drops from the URL when null. The graph calls build their file path
 * from a caller-supplied last segment plus a fixed .json suffix. Every call sends the Cache-Enable
 * and Cached headers with defaults true and 5. getAlaefForecast, radars and validUrl repeat
 * OldShmuService signatures, except that radars here has no default city and must be given one.
 */
package com.alvalin.android.shmudroid.api

import com.alvalin.android.shmudroid.api.model.ALaefResponse
import com.alvalin.android.shmudroid.api.model.AladinGraphResponse
import com.alvalin.android.shmudroid.api.model.AladinTextForecastResponse
import com.alvalin.android.shmudroid.api.model.AlaefGraphResponse
import com.alvalin.android.shmudroid.api.model.CurrentWeatherResponse
import com.alvalin.android.shmudroid.api.model.EcmwfGraphResponse
import com.alvalin.android.shmudroid.api.model.GraphicForecastResponse
import com.alvalin.android.shmudroid.api.model.GraphicWeatherResponse
import com.alvalin.android.shmudroid.api.model.MeteoWarningResponse
import com.alvalin.android.shmudroid.api.model.RadarJson

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ShmuService {

    /**
     * Passing null for stationId sends the request with no station parameter at all.
     */
    @GET("/api/v1/meteo/getactualweatherdata") // station
    fun currentWeather(
        @Query("station") stationId: String?,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<List<CurrentWeatherResponse>>>

    /**
     * Unlike the neighbouring station calls, stationId is non-null here, so the station parameter
     * is always sent.
     */
    @GET("/api/v1/meteo/getweatherhistory") // station history
    fun graphicCurrentWeather(
        @Query("station") stationId: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<List<GraphicWeatherResponse>>>


    @GET("/api/v1/meteo/getforecastweatherdata") // station forecast
    fun graphicForecast(
        @Query("station") stationId: String?,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<List<GraphicForecastResponse>>>


    /**
     * The query key here is name, not the mesto used by the page-based call; a null city leaves it
     * out.
     */
    @GET("/api/v1/nwp/gettextaladin") // station forecast textual
    fun aladinTextForecast(
        @Query("name") city: String?,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<AladinTextForecastResponse>>


    /**
     * lastPathSegment is placed between the model folder and .json, so a segment S requests
     * /data/datanwp/json/a-laef/S.json.
     */
    @GET("/data/datanwp/json/a-laef/{lastPathSegment}.json") //alaef graph
    fun getALaefGraph(
        @Path("lastPathSegment") lastPathSegment: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<AlaefGraphResponse>>

    /**
     * Same pattern as getALaefGraph; only the model folder and response type differ.
     */
    @GET("/data/datanwp/json/aladin/{lastPathSegment}.json") // aladin graph
    fun getAladinGraph(
        @Path("lastPathSegment") lastPathSegment: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<AladinGraphResponse>>

    /**
     * Emits a single Response and completes, so it is typed Single rather than Observable.
     */
    @GsonResponse
    @GET("/api/v1/nwp/getalaefmaps") // alaef maps
    fun getAlaefForecast(
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Single<Response<ALaefResponse>>


    /**
     * Same pattern again, using the ecmwf folder.
     */
    @GET("/data/datanwp/json/ecmwf/{lastPathSegment}.json") // ecmwf graph
    fun getEcmwfGraph(
        @Path("lastPathSegment") lastPathSegment: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<EcmwfGraphResponse>>

    /**
     * city has no default here, so every caller must pass a value, and an empty string still sends
     * mesto with an empty value.
     */
    @GsonResponse
    @GET("/api/v1/meteo/getradardata") // radars
    fun radars(
        @Query("mesto") city: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<List<RadarJson>>>


    /**
     * The path value becomes the entire relative URL, and the Void body leaves only status and
     * headers to inspect.
     */
    @JspoonResponse
    @GET("{path}")
    fun validUrl(
        @Path("path") path: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<Void>>


    /**
     * A null region omits the region parameter, and the result is one MeteoWarningResponse object,
     * not a list like the station endpoints return.
     */
    @GET("/api/v1/meteo/getwarnings")
    fun meteoWarningsOverview(
        @Query("region") region: String?,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<MeteoWarningResponse>>
}

/*
 * Declares Retrofit GET calls whose results arrive as a raw Response inside an RxJava Single or
 * Observable, so non-success HTTP statuses reach callers as values instead of stream errors. Every
 * call sends the Cache-Enable and Cached headers, defaulting to true and 5, and callers may
 * override both per call. Seven methods carry @JspoonResponse and two, the JSON API paths, carry
 * @GsonResponse.
 */
package com.alvalin.android.shmudroid.api

import com.alvalin.android.shmudroid.api.model.ALaefResponse
import com.alvalin.android.shmudroid.api.model.AladinTextForecastPage
import com.alvalin.android.shmudroid.api.model.CurrentWeatherPage
import com.alvalin.android.shmudroid.api.model.GraphicCurrentWeatherPage
import com.alvalin.android.shmudroid.api.model.GraphicForecastPage
import com.alvalin.android.shmudroid.api.model.MeteoWarningPage
import com.alvalin.android.shmudroid.api.model.MeteoWarningsOverviewPage
import com.alvalin.android.shmudroid.api.model.RadarJson

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Older SHMU endpoints, mostly parsed from the HTML pages.
 */
interface OldShmuService {

    /**
     * Single fits this call since it emits one Response and completes, unlike the
     * Observable-returning methods below.
     */
    @GsonResponse
    @GET("/api/v1/nwp/getalaefmaps")
    fun getAlaefForecast(
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Single<Response<ALaefResponse>>

    /**
     * With the default empty city, Retrofit still appends mesto with an empty value, because only
     * null query values are left out.
     */
    @GsonResponse
    @GET("/api/v1/meteo/getradardata")
    fun radars(
        @Query("mesto") city: String = "",
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<List<RadarJson>>>


    /**
     * The path value becomes the whole relative URL, and the Void body type means only status and
     * headers carry information.
     */
    @JspoonResponse
    @GET("{path}")
    fun validUrl(
        @Path("path") path: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<Void>>


    @JspoonResponse
    @GET("/dynamic/meteo/vystrahy/v2/vystrahy_popup.php")
    fun meteoWarnings(
        @Query("region") region: String,
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<MeteoWarningPage>>


    /**
     * currentWeather and graphicCurrentWeather share this fixed URL; the other one differs only by
     * appending ii after the page and id already in the template.
     */
    @JspoonResponse
    @GET("/sk/?page=1&id=meteo_apocasie_sk") // stations
    fun currentWeather(
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<CurrentWeatherPage>>


    @JspoonResponse
    @GET("/sk/?page=1&id=meteo_apocasie_sk") // pop up
    fun graphicCurrentWeather(
        @Query("ii") city: String, //station id
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<GraphicCurrentWeatherPage>>


    @JspoonResponse
    @GET("/sk/?page=1&id=meteo_predpoved_sk")
    fun graphicForecast(
        @Query("mesto") city: String = "",
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<GraphicForecastPage>>


    /**
     * Retrofit adds mesto after the query already in the path string, so city X requests
     * ...&jazyk=sk&mesto=X.
     */
    @JspoonResponse
    @GET("/sk/?page=1&id=meteo_num_alad&jazyk=sk")
    fun aladinTextForecast(
        @Query("mesto") city: String = "",
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<AladinTextForecastPage>>


    @JspoonResponse
    @GET("/sk/?page=987")
    fun meteoWarningsOverview(
        @Header("Cache-Enable") cacheEnable: Boolean = true,
        @Header("Cached") cached: Int = 5
    ): Observable<Response<MeteoWarningsOverviewPage>>
}

package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ApiError
import com.alvalin.android.shmudroid.api.model.AladinTextForecastResponse
import com.alvalin.android.shmudroid.api.model.CurrentWeatherResponse
import com.alvalin.android.shmudroid.api.model.GraphicForecastResponse
import com.alvalin.android.shmudroid.api.model.MeteoWarningResponse
import com.alvalin.android.shmudroid.app.World
import com.alvalin.android.shmudroid.repo.binding.CurrentWeather
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.util.Date

/** The repos that pick this location's entry out of what the service answers. */
@RunWith(RobolectricTestRunner::class)
class StationReposTest {
    /**
     * Parses inline JSON into the service's response models.
     */
    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, object : TypeToken<T>() {}.type)
    /**
     * The clock stands at 2024-03-05 13:30 UTC for every repo that takes this World.
     */
    private val world = World(date = { Date.from(Instant.parse("2024-03-05T13:30:00Z")) })
    private val bratislava = MeteoLocation(64, "Bratislava", aladinTextKey = "Bratislava", aladinTextName = "Bratislava",
        meteoWarningKey = "BA", graphicForecastKey = "11816", currentWeatherKey = "11816", currentWeatherName = "Bratislava - letisko")

    @Test
    fun currentWeatherPicksItsStationAndKeepsTheLastDataWhileReloading() {
        val answers = mapOf<String?, Observable<*>>(
            "11816" to Observable.just(found(json<List<CurrentWeatherResponse>>("""[{"station_id":"11813","ttt":1},{"station_id":"11816","ttt":5,"dt":60}]"""))),
            "11968" to Observable.just(found(json<List<CurrentWeatherResponse>>("""[{"station_id":"11816","ttt":5}]"""))),
            "11930" to Observable.just(missing<List<CurrentWeatherResponse>>(500)))
        // getValue throws for a key not in the map, so the null-key load must never reach the
        // service.
        val repo = CurrentWeatherRepo(shmu { _, args -> answers.getValue(args[0] as String?) })
        val states = repo.resource.test()

        // Four loads: found, station absent from the answer, server error, and no key at all.
        repo.load(CurrentWeatherRepo.Params(bratislava))
        repo.load(CurrentWeatherRepo.Params(bratislava.copy(currentWeatherKey = "11968")))
        repo.load(CurrentWeatherRepo.Params(bratislava.copy(currentWeatherKey = "11930")))
        repo.load(CurrentWeatherRepo.Params(bratislava.copy(currentWeatherKey = null)))

        // Index 0 is the first Loading. dt is in seconds, so 60 becomes 60 000 ms.
        val shown = (states.values()[1] as Resource.Success).data
        assertEquals(listOf(5f, 60_000L), listOf(shown.temperature, shown.created!!.time))
        // The second load's Loading keeps the data on screen; after a failure there is none to
        // keep. The null-key load fails without any Loading.
        assertEquals(listOf(null, shown, null), states.values().filterIsInstance<Resource.Loading<CurrentWeather>>().map { it.data })
        // The 11968 answer holds only 11816, so its station is not found; the 500 becomes an
        // ApiError.
        assertEquals(listOf(CurrentWeatherRepo.LocationNotFoundError::class, ApiError::class, EmptyLocationError::class),
            states.values().filterIsInstance<Resource.Failure<CurrentWeather>>().map { it.e::class })
    }

    @Test
    fun aRequestThatCannotConnectLeavesLaterLoadsWorking() {
        var online = false
        val bodies = mapOf(
            "currentWeather" to json<List<CurrentWeatherResponse>>("""[{"station_id":"11816","ttt":5}]"""),
            "graphicForecast" to json<List<GraphicForecastResponse>>("""[{"station_id":"11816","forecasts":[{"t_min":-2,"t_max":5,"dt_forecast":86400}]}]"""),
            "meteoWarningsOverview" to json<MeteoWarningResponse>("""{"vystrahy":[]}"""),
            "aladinTextForecast" to json<AladinTextForecastResponse>("""{"data":[{"name":"Bratislava","forecasts":[{"forecast_dt":"2024-03-06","forecast_text":"Jasno."}]}]}"""))
        // Offline, every call errors; online, each method is answered from bodies by its name.
        val service = shmu { method, _ -> if (online) Observable.just(found(bodies.getValue(method))) else Observable.error<Any>(java.io.IOException("offline")) }
        val current = CurrentWeatherRepo(service)
        val graphic = GraphicForecastRepo(service, world)
        val warnings = MeteoWarningRepo(service, world)
        val text = AladinTextForecastRepo(service, world)
        val loads = listOf({ current.load(CurrentWeatherRepo.Params(bratislava)) }, { graphic.load(GraphicForecastRepo.Params(bratislava)) },
            { warnings.load(MeteoWarningRepo.Params(bratislava)) }, { text.load(AladinTextForecastRepo.Params(bratislava)) })

        // The first round fails inside each repo; the second must still succeed, so an error must
        // not end a repo's stream.
        loads.forEach { it() }
        online = true
        loads.forEach { it() }

        assertEquals(List(4) { true }, listOf(current.resource.value, graphic.resource.value, warnings.resource.value, text.resource.value)
            .map { it is Resource.Success })
    }

    @Test
    fun graphicForecastTakesDayAndNightFromMaximumAndMinimum() {
        // Another station's entry comes first and must be skipped.
        val repo = GraphicForecastRepo(shmu { _, args ->
            Observable.just(found(json<List<GraphicForecastResponse>>(
                """[{"station_id":"11813","forecasts":[]},{"station_id":"${args[0]}","forecasts":[{"t_min":-2,"t_max":5,"dt_forecast":86400,"dt_created":3600}]}]""")))
        }, world)

        val day = (repo.getGraphicForecast(bratislava).blockingFirst() as Resource.Success).data.list.single()
        // t_max is the day and t_min the night; times are in seconds, so 86400 becomes 86 400 000
        // ms.
        assertEquals(listOf(5f, -2f, 86_400_000L, 3_600_000L), listOf(day.dayTemperature, day.nightTemperature, day.date.time, day.created!!.time))
    }

    @Test
    fun textForecastFindsItsPlaceDatesEachTextADayEarlierAndDropsTheSignature() {
        val repo = AladinTextForecastRepo(shmu { _, _ ->
            Observable.just(found(json<AladinTextForecastResponse>(
                """{"data":[{"name":"Košice","forecasts":[]},{"name":"Bratislava","forecasts":[{"forecast_dt":"2024-03-06","forecast_text":"Jasno.\nVYDAL: SHMÚ"}]}]}""")))
        }, world)

        val text = (repo.getAladinTextForecast(bratislava).blockingFirst() as Resource.Success).data.list.single()
        // forecast_dt 2024-03-06 becomes midnight 2024-03-05 UTC, a day earlier.
        assertEquals(Date.from(Instant.parse("2024-03-05T00:00:00Z")), text.date)
        // Everything from "VYDAL" on is dropped; trim removes what whitespace is left.
        assertEquals("Jasno.", text.text!!.trim())
        // Poprad is not in the answer, so the load fails.
        val elsewhere = repo.getAladinTextForecast(bratislava.copy(aladinTextKey = "Poprad")).blockingFirst()
        assertTrue((elsewhere as Resource.Failure).e is EmptyLocationError)
    }

    @Test
    fun warningsEndOnAWholeHourAndOneRegionIsAskedOnce() {
        val repo = MeteoWarningRepo(shmu { _, _ ->
            // 2024-03-05 10:00:00 to 10:40:00 and 22:00:00 to 2024-03-06 01:10:00 UTC
            Observable.just(found(json<MeteoWarningResponse>(
                """{"vystrahy":[{"javod":1709632800,"javdo":1709635200},{"javod":1709676000,"javdo":1709687400}]}""")))
        }, world)

        val (short, overnight) = (repo.getMeteoWarnings(bratislava).blockingFirst() as Resource.Success).data.list
        // The end is rounded to the nearest whole hour: 10:40 becomes 11:00 (1709635200 →
        // 1709636400) and 01:10 becomes 01:00 (1709687400 → 1709686800). The start keeps its
        // value.
        assertEquals(listOf(1709632800_000L, 1709636400_000L), listOf(short.duration.first!!.time, short.duration.second!!.time))
        assertEquals(1709686800_000L, overnight.duration.second!!.time)
        // The overnight warning ends on the next day.
        assertEquals(listOf(true, false), listOf(short.isSameDayDuration, overnight.isSameDayDuration))

        val trencin = bratislava.copy(id = 55, meteoWarningKey = "TN")
        // Kept once per meteoWarningKey, first seen first. Nulls, null keys and repeats of BA (id
        // 71) are dropped.
        assertEquals(listOf(bratislava, trencin),
            repo.uniqueLocations(listOf(bratislava, null, bratislava.copy(id = 71), bratislava.copy(id = 78, meteoWarningKey = null), trencin)))
    }
}

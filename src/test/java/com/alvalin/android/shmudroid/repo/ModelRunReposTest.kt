package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.app.App
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts.AladinForecast
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel.EpsgramChartDetailExtras.EpsgramType
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The model-run repos step back to older runs until one is published. */
@RunWith(RobolectricTestRunner::class)
class ModelRunReposTest {
    private val preferences get() = (RuntimeEnvironment.getApplication() as App).preferences
    private val bratislava = MeteoLocation(64, "Bratislava", aladinKey = "bratislava", aladinName = "Bratislava")
    /**
     * 13:30 UTC, so 12:00 is the latest run for both the six-hourly and the twelve-hourly
     * products.
     */
    private val now = Date.from(java.time.Instant.parse("2024-03-05T13:30:00Z"))
    /**
     * The product and run of every request, in order.
     */
    private val asked = mutableListOf<String>()

    @Test
    fun aladinImagesStepBackSixHoursAndAProductNeverPublishedIsLeftOut() {
        // meteograms are out up to the 06:00 run, the A-LAEF epsgram never, the others at 12:00
        val repo = AladinForecastRepo(shmu { _, args ->
            val path = args[0] as String
            // The run is the 13 characters before the suffix, e.g. "20240305-0600"; the product is
            // the file name up to '_'.
            val run = path.removeSuffix("-nwp-.png").takeLast(13).also { asked += "${path.substringAfterLast('/').substringBefore('_')} $it" }
            // Fixed-width runs compare as strings: "20240305-1200" > "20240305-0600", so only
            // meteogram runs after 06:00 are missing.
            Observable.just(if ("a-laef" in path || ("al-meteogram" in path && run > "20240305-0600")) missing<Void>() else found<Void>(null, path))
        }, preferences)

        val states = repo.loadForLocation(bratislava, now).test().values()
        assertTrue(states.first() is Resource.Loading)
        val images = (states.last() as Resource.Success).data.list.map { (it as Resource.Success).data }
        assertEquals(listOf(AladinForecast.AladinMeteogram::class, AladinForecast.ECMWFMeteogram::class,
            AladinForecast.AladinEpsgram::class, AladinForecast.ECMWFEpsgram::class), images.map { it::class })
        // The meteogram comes from 06:00 after 12:00 was missing.
        assertTrue(images[0].uri.toString().endsWith("al-meteogram_bratislava-20240305-0600-nwp-.png"))
        // Six tries, from 12:00 back to 06:00 the day before; after that A-LAEF is given up and
        // left out.
        assertEquals(listOf("20240305-1200", "20240305-0600", "20240305-0000", "20240304-1800", "20240304-1200", "20240304-0600"),
            asked.filter { it.startsWith("a-laef") }.map { it.substringAfter(' ') })

        // a cached load answers with the last result and asks nothing
        asked.clear()
        // The same result, with no request made.
        assertEquals(states.last(), repo.loadForLocation(bratislava, now, cached = true).blockingFirst())
        assertTrue(asked.isEmpty())
    }

    @Test
    fun aladinImagesGiveUpAfterTheLastRunWhenTheServiceCannotBeReached() {
        var calls = 0
        // the connection comes back only after more tries than the runs it may step back
        val repo = AladinForecastRepo(shmu { _, args ->
            if (++calls > 100) Observable.just(found<Void>(null, args[0] as String)) else Observable.error<Void>(java.io.IOException("offline"))
        }, preferences)

        assertTrue(repo.loadForLocation(bratislava, now).test().values().last() is Resource.Failure)
    }

    @Test
    fun epsgramsStepBackTwelveHoursOnlyWhileARunIsMissing() {
        // ALADIN has the 12:00 run, A-LAEF only 00:00, ECMWF fails with a server error
        val repo = EpsgramForecastRepo(shmu { method, args ->
            val run = (args[0] as String).takeLast(13).also { asked += "$method $it" }
            // Runs look like "2024-03-05_12". ALADIN and A-LAEF are asked in pairs, so a missing
            // A-LAEF 12:00 sends both back to 00:00.
            Observable.just(when (method) {
                "getALaefGraph" -> if (run > "2024-03-05_00") missing<Any>() else found<Any>(null)
                "getEcmwfGraph" -> missing<Any>(500)
                else -> found<Any>(null)
            })
        }, preferences)

        val both = (repo.loadForLocation(bratislava, now).blockingFirst() as Resource.Success).data
        assertEquals(22, both.aladinAlaef!!.graphData.size)
        assertTrue(both.ecmwf!!.graphData.isEmpty())
        // ECMWF's 500 is asked once, with no step back to an earlier run.
        assertEquals(listOf("getAladinGraph 2024-03-05_12", "getALaefGraph 2024-03-05_12", "getAladinGraph 2024-03-05_00",
            "getALaefGraph 2024-03-05_00", "getEcmwfGraph 2024-03-05_12"), asked)

        // asking for one model leaves the other unrequested and empty
        asked.clear()
        val ecmwfOnly = (repo.loadForLocation(bratislava, now, EpsgramType.ECMWF).blockingFirst() as Resource.Success).data
        assertTrue(ecmwfOnly.aladinAlaef!!.graphData.isEmpty())
        // Only ECMWF is asked.
        assertEquals(listOf("getEcmwfGraph 2024-03-05_12"), asked)
    }
}

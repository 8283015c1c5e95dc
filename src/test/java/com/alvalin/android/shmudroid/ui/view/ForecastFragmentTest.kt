package com.alvalin.android.shmudroid.ui.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.GraphicForecasts
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.NoDataForecastViewHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ForecastFragmentTest : AppRun() {

    /**
     * Every card type of a fully loaded forecast tab; the item count check on Košice rules out
     * duplicates.
     */
    private val everyCard = setOf(
        ForecastResource.AdResource::class, ForecastResource.GraphicForecastsResource::class,
        ForecastResource.AladinForecastsResource::class, ForecastResource.EpsgramForecastResource::class,
        ForecastResource.ALaefResource::class, ForecastResource.MeteoWarningsResource::class,
        ForecastResource.AladinTextForecastsResource::class
    )

    private fun MainActivity.cards() = (forecastList().adapter as ForecastsAdapter).currentList

    /**
     * True only when the card classes match exactly, every card is loaded and the graphic forecast
     * names the given station.
     */
    private fun MainActivity.showsEveryCardFor(station: String) = cards().map { it::class }.toSet() == everyCard &&
        cards().all { it.resource is Resource.Success } &&
        cards().filterIsInstance<ForecastResource.GraphicForecastsResource>()
            .any { (it.resource as Resource.Success<GraphicForecasts>).data.locationName == station }

    @Test
    fun listsEveryCardForTwoLocations() {
        val bratislava = launch(MainActivity::class.java)
        waitFor("Bratislava's cards") { bratislava.showsEveryCardFor("Bratislava - letisko") }
        // Closed so the next tab starts in a new activity.
        closeActivities()

        // as a warning notification opens the tab for its place
        val kosice = openTab(NavigationController.MainActivityFragment.FORECAST, 12L)
        waitFor("Košice's cards") { kosice.showsEveryCardFor("Košice - letisko") }
        // The set comparison ignores duplicates, but this count does not.
        assertEquals(everyCard.size, kosice.forecastList().adapter!!.itemCount)
    }

    @Test
    fun reselectingTheTabReloads() {
        val activity = launch(MainActivity::class.java)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.forecast_swiperefresh)
        waitFor("the cards") { activity.showsEveryCardFor("Bratislava - letisko") && !refresh.isRefreshing }
        fun graphic() = activity.cards().filterIsInstance<ForecastResource.GraphicForecastsResource>()
            .map { (it.resource as Resource.Success<GraphicForecasts>).data }.single()
        // Kept to compare by identity after the reload.
        val loaded = graphic()

        // Reselecting the tab already shown starts the reload.
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.forecastFragment
        // Checked without waiting: the spinner must be on as soon as the tab is reselected.
        assertTrue(refresh.isRefreshing)
        // A new data object, not the same instance, shows the data was fetched again.
        waitFor("the reload") { !refresh.isRefreshing && activity.showsEveryCardFor("Bratislava - letisko") && graphic() !== loaded }
    }

    @Test
    fun failingRequestsShowTheNoDataCard() {
        // Stopped before launch, so the very first load already runs without it.
        standIn.stop()
        val activity = launch(MainActivity::class.java)
        // The graphic forecast must also have left Loading, so a card still loading cannot pass
        // the check below.
        waitFor("the no-data card") {
            activity.cards().any { it is ForecastResource.NoDataResource } &&
                activity.cards().none { it is ForecastResource.GraphicForecastsResource && it.resource is Resource.Loading }
        }
        // The no-data card must be bound in the list too, not only present in the adapter's data.
        holderIn<NoDataForecastViewHolder>(activity.forecastList())
        assertTrue(activity.cards().none { it is ForecastResource.GraphicForecastsResource })
    }
}

package com.alvalin.android.shmudroid.ui.view

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderViewModel
import org.junit.Assert.assertTrue
import org.junit.Test

class WidgetOrderFragmentTest : AppRun() {

    @Test
    fun aSavedReorderIsShownOnTheForecastTab() {
        val activity = launch(MainActivity::class.java)
        waitFor("forecast tab") { activity.currentFragment() is ForecastFragment }
        activity.currentFragment()!!.findNavController().navigate(
            ForecastFragmentDirections.actionForecastFragmentToWidgetOrderFragment(WidgetOrderFragment.OrderType.FORECAST)
        )
        waitFor("order editor") { activity.currentFragment() is WidgetOrderFragment }
        val editor = activity.currentFragment() as WidgetOrderFragment
        val cards = activity.findViewById<RecyclerView>(R.id.order_rv)
        // Waits for all six order cards, so positions 0 and 1 exist before the move.
        waitFor("cards") { cards.adapter?.itemCount == 6 }

        // The forecast card (first) is dragged below the Aladin card.
        ViewModelProvider(editor)[WidgetOrderViewModel::class.java].input.onItemMoved(0, 1)
        // The test relies on going back to save the moved order; saveOrder is never called here.
        activity.onBackPressedDispatcher.onBackPressed()

        waitFor("forecast tab in the new order") {
            val list = (activity.findViewById<RecyclerView>(R.id.forecasts_list)?.adapter as ForecastsAdapter?)
                ?.currentList.orEmpty().filter { it.resource is Resource.Success }
            val aladin = list.indexOfFirst { it is ForecastResource.AladinForecastsResource }
            val graphic = list.indexOfFirst { it is ForecastResource.GraphicForecastsResource }
            aladin >= 0 && graphic >= 0 && aladin < graphic
        }
        // Moving position 0 to 1 leaves the Aladin card first in the saved forecast order.
        assertTrue(app.preferences.forecastWidgetOrder.blockingFirst().items.first().type.name == "ALADIN")
    }
}

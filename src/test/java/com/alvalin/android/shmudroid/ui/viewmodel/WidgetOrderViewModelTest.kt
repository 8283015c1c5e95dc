package com.alvalin.android.shmudroid.ui.viewmodel

import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.ui.view.WidgetOrderFragment.OrderType
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem.Type.CURRENT_WEATHER
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem.Type.GRAPHIC
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem.Type.GRAPHIC_CURRENT_WEATHER
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem.Type.RADARS
import org.junit.Assert.assertEquals
import org.junit.Test

class WidgetOrderViewModelTest : AppRun() {

    private fun WidgetOrder.types() = items.map { it.type }

    @Test
    fun unsavedCardsLeadOtherScreensCardsDropAndTheOrderIsSavedForItsScreen() {
        // A saved weather order that misses the station history and holds a forecast card.
        app.preferences.setWeatherWidgetOrder(WidgetOrder(listOf(RADARS, GRAPHIC, CURRENT_WEATHER).map { WidgetOrderItem(it, true) }.toSet()))
        // Kept to prove that saving the weather order leaves the forecast order as it was.
        val forecastOrder = app.preferences.forecastWidgetOrder.blockingFirst()
        val viewModel = WidgetOrderViewModel(app.preferences)
        viewModel.input.setType(OrderType.WEATHER)
        var shown: WidgetOrder? = null
        // The order is read through a forever observer, which needs no lifecycle owner.
        viewModel.output.order.observeForever { shown = it }
        waitFor("the order") { shown != null }
        // GRAPHIC_CURRENT_WEATHER, missing from the saved order, leads. GRAPHIC, a forecast card,
        // is dropped.
        assertEquals(listOf(GRAPHIC_CURRENT_WEATHER, RADARS, CURRENT_WEATHER), shown!!.types())

        // Moving position 1 to 2 swaps RADARS and CURRENT_WEATHER.
        viewModel.input.onItemMoved(1, 2)
        viewModel.input.saveOrder()
        assertEquals(listOf(GRAPHIC_CURRENT_WEATHER, CURRENT_WEATHER, RADARS), app.preferences.getWeatherWidgetOrder().blockingFirst().types())
        assertEquals(forecastOrder, app.preferences.forecastWidgetOrder.blockingFirst())
    }
}

package com.alvalin.android.shmudroid.ui.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.ui.adapter.ALaefsAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.ALaefForecastsViewHolder
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinForecastsViewHolder
import com.alvalin.android.shmudroid.ui.alaef.ALaefDetailFragment
import com.alvalin.android.shmudroid.ui.viewmodel.AladinForecastDetailViewModel
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForecastDetailRulesTest : AppRun() {

    /**
     * The A-LAEF detail opens on the step chosen with the card's slider, and picking another stats
     * type goes back to step 0.
     */
    @Test
    fun aLaefDetailOpensOnTheCardsStepAndANewStatsTypeStartsOver() {
        val activity = launch(MainActivity::class.java)
        waitFor("the A-LAEF card") { activity.forecastList().adapter!!.itemCount > 1 }
        val products = holderIn<ALaefForecastsViewHolder>(activity.forecastList()).itemView.findViewById<RecyclerView>(R.id.recycler)
        waitFor("an A-LAEF product") { products.findViewHolderForAdapterPosition(0) != null }
        val product = (products.adapter as ALaefsAdapter).currentList[0]
        // On the last step, the detail's forward button must be off and rewind on.
        val last = product.data.files.lastIndex
        val card = products.findViewHolderForAdapterPosition(0)!!.itemView
        // Set before the click so the detail opens on this step.
        card.findViewById<Slider>(R.id.alaefs_slider).value = last.toFloat()

        card.performClick()
        waitFor("the A-LAEF detail") { activity.currentFragment() is ALaefDetailFragment }
        val detail = activity.currentFragment()!!.requireView()
        val step = detail.findViewById<TextView>(R.id.alaef_step_date_tv)
        // Expected label: the run time plus the file's step in hours, e.g. a 00:00 run with step 6
        // gives 06:00, in the product's own format.
        fun stepText(index: Int) = activity.getString(R.string.alaef_step_time,
            product.data.runtime.plusHours(product.data.files[index].step.toLong()).format(Product.Data.formatter))
        waitFor("the card's step") { step.text.toString() == stepText(last) }
        assertTrue(detail.findViewById<View>(R.id.alaef_rewind).isEnabled)
        assertFalse(detail.findViewById<View>(R.id.alaef_forward).isEnabled)

        val chips = detail.findViewById<ChipGroup>(R.id.alaef_stats_type_chip_group)
        // The second chip must exist before it is clicked.
        waitFor("the stats types") { chips.childCount > 1 }
        chips.getChildAt(1).performClick()
        waitFor("the first step") { step.text.toString() == stepText(0) }
        // The slider returns to 0 together with the label.
        assertEquals(0f, detail.findViewById<Slider>(R.id.alaef_slider).value)
    }

    /**
     * A refresh from the detail toolbar shows the spinner while loading and hides it once the
     * images are back.
     */
    @Test
    fun aladinDetailRefreshEndsWithTheImagesLoaded() {
        val activity = launch(MainActivity::class.java)
        waitFor("the Aladin card") { activity.forecastList().adapter!!.itemCount > 1 }
        val images = holderIn<AladinForecastsViewHolder>(activity.forecastList()).itemView.findViewById<RecyclerView>(R.id.aladin_forecasts_list)
        waitFor("an Aladin image") { images.findViewHolderForAdapterPosition(0) != null }
        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the Aladin detail") { activity.currentFragment() is AladinForecastDetailFragment }
        val actions = activity.findViewById<ActionMenuView>(R.id.toolbar_action_menu)
        waitFor("the refresh button") { actions.menu.findItem(R.id.details_refresh_button) != null }

        val fragment = activity.currentFragment()!!
        val spinner = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.aladin_forecast_refresh_wrapper)
        // Spinner state at each emission of the images.
        val shown = mutableListOf<Boolean>()
        // added after the screen's own observer, so it sees the spinner as the screen left it
        ViewModelProvider(fragment)[AladinForecastDetailViewModel::class.java].output.aladinForecast.observeForever { shown += spinner.isRefreshing }

        actions.menu.performIdentifierAction(R.id.details_refresh_button, 0)
        // Exactly two emissions: the first with the spinner shown, the last with it hidden.
        waitFor("the reloaded images") { shown.size == 2 }
        assertEquals(listOf(true, false), shown)
    }
}

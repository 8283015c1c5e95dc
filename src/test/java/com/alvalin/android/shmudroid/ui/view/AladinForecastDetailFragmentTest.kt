package com.alvalin.android.shmudroid.ui.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsAdapter
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsDetailAdapter
import com.alvalin.android.shmudroid.ui.adapter.vh.AladinForecastsViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Opens the Aladin detail from its card, checks that its pages match the card's images, and swipes
 * to the second page.
 */
class AladinForecastDetailFragmentTest : AppRun() {

    @Test
    fun opensFromTheAladinCardAndSwipesToTheNextImage() {
        val activity = launch(MainActivity::class.java)
        waitFor("the Aladin card") { activity.forecastList().adapter!!.itemCount > 1 }
        val images = holderIn<AladinForecastsViewHolder>(activity.forecastList())
            .itemView.findViewById<RecyclerView>(R.id.aladin_forecasts_list)
        waitFor("two Aladin images") { images.adapter!!.itemCount >= 2 && images.findViewHolderForAdapterPosition(0) != null }
        // Read before the click so each detail page can be matched against the card's URIs.
        val uris = (images.adapter as AladinForecastsAdapter).currentList.map { it.toString() }

        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the Aladin detail") { activity.currentFragment() is AladinForecastDetailFragment }
        val pager = activity.findViewById<ViewPager2>(R.id.aladin_forecast_view_pager)
        val pages = (pager.adapter as AladinForecastsDetailAdapter).currentList
        assertEquals(images.adapter!!.itemCount, pages.size)
        // Each page must name Bratislava, the place a plain launch shows, and must be contained in
        // one of the card's URIs.
        assertTrue(pages.all { "bratislava" in it && uris.any { uri -> it in uri } })
        assertEquals(0, pager.currentItem)

        // Before layout the width is 0, so the fake drag would move by 0 px.
        waitFor("the pager's layout") { pager.width > 0 }
        pager.beginFakeDrag()
        // Drags left by 80% of the width, e.g. 864 px on a 1080 px pager.
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        waitFor("the second image") { pager.currentItem == 1 }
    }
}

package com.alvalin.android.shmudroid.ui.view

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsDetailAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AladinForecastDetailActivityTest : AppRun() {

    @Test
    fun showsTheWidgetsImageThenThePagerOfItsPlaceWhichARefreshKeepsOnItsPage() {
        val widgetImage = "${standIn.url()}/data/datanwp/v2/meteogram/al-meteogram_kosice.png"
        // the extras the Aladin widget's click sends for Košice (id 12); the click itself is in AladinWidgetTest
        fun pages(activity: AladinForecastDetailActivity) =
            activity.findViewById<ViewPager2>(R.id.aladin_forecast_view_pager).adapter as AladinForecastsDetailAdapter
        // The place id 12 makes the activity load Košice's images in addition to the one passed in
        // URIS.
        val activity = launch(AladinForecastDetailActivity::class.java, Intent(app, AladinForecastDetailActivity::class.java)
            .putExtra(AladinForecastDetailActivity.URIS, arrayOf(widgetImage))
            .putExtra(AladinForecastDetailActivity.LOCATION_ID_EXTRA, 12L)) {
            // before the place's own images, which may come back at any time after this
            assertEquals(listOf(widgetImage), pages(it).currentList)
        }
        val pages = pages(activity)
        // At least two pages means the place's own images have replaced the single widget image.
        waitFor("Košice's images") { pages.currentList.size >= 2 }
        assertTrue(pages.currentList.all { "gram_kosice" in it })

        // after a swipe, the toolbar's Refresh keeps the page the user is on
        val pager = activity.findViewById<ViewPager2>(R.id.aladin_forecast_view_pager)
        // The modulo wraps to page 0 from the last page, so the target always differs from the
        // current page.
        val swipedTo = (pager.currentItem + 1) % pages.currentList.size
        // Without smooth scrolling, currentItem changes at once.
        pager.setCurrentItem(swipedTo, false)
        val shown = pages.currentList
        shadowOf(activity).clickMenuItem(R.id.details_refresh_button)
        // An identity check: the refresh submits a new list even if its contents are equal.
        waitFor("the refreshed images") { pages.currentList !== shown }
        assertEquals(swipedTo, pager.currentItem)
    }
}

package com.alvalin.android.shmudroid.ui.view

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.ui.ForecastScreenTest
import com.alvalin.android.shmudroid.ui.adapter.AladinForecastsDetailAdapter
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AladinForecastDetailActivityTest : ForecastScreenTest() {

    @Test
    fun widgetClickOpensThePagerOfItsLocation() {
        val app = RuntimeEnvironment.getApplication()
        val widgetImage = "${standIn.url()}/data/datanwp/v2/meteogram/al-meteogram_kosice.png"
        // the broadcast the Aladin widget puts on its image for Košice (id 12)
        AladinWidget().onReceive(app, Intent(app, AladinWidget::class.java).setAction("CLICK")
            .putExtra("URIS", arrayOf(widgetImage)).putExtra("LOCATION_ID_EXTRA", 12L))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AladinForecastDetailActivity::class.java.name, started.component!!.className)

        val activity = launch(AladinForecastDetailActivity::class.java, started).get()
        val pages = (activity.findViewById<ViewPager2>(R.id.aladin_forecast_view_pager).adapter as AladinForecastsDetailAdapter)
        assertEquals(listOf(widgetImage), pages.currentList)
        waitFor("Košice's images") { pages.currentList.size >= 2 }
        assertTrue(pages.currentList.all { "al-meteogram_kosice" in it || "gram_kosice" in it })
    }
}

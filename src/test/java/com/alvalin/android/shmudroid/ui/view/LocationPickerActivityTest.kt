package com.alvalin.android.shmudroid.ui.view

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.di.AppModule
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment.WEATHER
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LocationPickerActivityTest : AppRun() {

    /**
     * Focused first, as when the user types into the field.
     */
    private fun LocationPickerActivity.search(text: String) =
        findViewById<EditText>(R.id.searchbar_input_et).apply { requestFocus() }.setText(text)

    /**
     * Reads only the rows attached to the list, which is enough for the one-result queries here.
     */
    private fun LocationPickerActivity.results(): List<TextView> =
        findViewById<RecyclerView>(R.id.searchbar_results_rw).let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.location_picker_location_city) }
        }

    private fun LocationPickerActivity.shownPlace(): CharSequence =
        findViewById<TextView>(R.id.location_picker_location_extended_info).text

    @Test
    fun searchFindsPlacesAndThePickedOneLoadsInTheTab() {
        val tab = openTab(WEATHER, 12L)
        waitFor("Košice loaded") { tab.weathers().findViewHolderForAdapterPosition(1) != null }
        // Opened by clicking the toolbar title, as a user would open it.
        val picker = launch(LocationPickerActivity::class.java, startedBy { tab.findViewById<View>(R.id.toolbar_title).performClick() })

        picker.search("kos")
        // A partial, lower-case query without diacritics still finds exactly Košice.
        waitFor("Košice found") { picker.results().map { it.text } == listOf("Košice") }
        picker.search("žil")
        waitFor("Žilina found") { picker.results().map { it.text } == listOf("Žilina") }
        (picker.results().single().parent as View).performClick()
        waitFor("picker closed") { picker.isFinishing }

        // The tab shows the picked place's station, "Žilina - Dolný Hričov".
        waitFor("Žilina loaded in the tab") {
            tab.weathers().findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<TextView>(R.id.current_weather_location)?.text == "Žilina - Dolný Hričov"
        }
    }

    @Test
    fun favouriteSurvivesRestartAndEmptySearchShowsFavourites() {
        openTab(WEATHER, 47L)
        val picker = launch(LocationPickerActivity::class.java)
        // the map centres on the current place (Nitra) and the picker shows it
        waitFor("Nitra shown") { picker.shownPlace().contains("Nitra") }
        // Marks the shown place, Nitra, as a favourite.
        picker.findViewById<View>(R.id.searchbar_favorite_iw).performClick()

        picker.search("tre")
        waitFor("Trenčín found") { picker.results().map { it.text } == listOf("Trenčín") }
        // An empty query lists the favourites instead of search results.
        picker.search("")
        waitFor("favourites listed") { picker.results().map { it.text } == listOf("Nitra") }

        // a restarted app reads its favourites afresh from storage
        val restarted = AppModule().providesPreferences(app, FirebaseAnalytics.getInstance(app))
        // Only id 47 is stored, the place the tab was opened on.
        assertEquals(setOf(47L), restarted.favoriteMeteoLocations.blockingFirst().second.ids)
    }

    @Test
    fun deviceLocationGivesTheNearestPlace() {
        // Both location permissions are granted so the picker can read the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // A point near Žilina, so Žilina must be picked as the nearest place.
            latitude = 49.21
            longitude = 18.70
            time = System.currentTimeMillis()
        })
        val picker = launch(LocationPickerActivity::class.java)
        // Recentring moves the map to the device location.
        picker.findViewById<View>(R.id.location_picker_recenter_fab).performClick()
        waitFor("Žilina shown") { picker.shownPlace().contains("Žilina") }
    }
}

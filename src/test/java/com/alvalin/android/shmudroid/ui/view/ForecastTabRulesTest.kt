package com.alvalin.android.shmudroid.ui.view

import android.Manifest
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController.MainActivityFragment.FORECAST
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ForecastTabRulesTest : AppRun() {

    private fun MainActivity.cards() = (forecastList().adapter as ForecastsAdapter).currentList
    /**
     * Settled means at least one card and none still loading; an empty list is not settled.
     */
    private fun MainActivity.settled() = cards().isNotEmpty() && cards().none { it.resource is Resource.Loading }

    @Test
    fun failedSourcesGiveOneNoDataCardAtTheEndAndEmptyOnesVanish() {
        // Ždiar has no text forecast, warning region or station: those three requests fail
        val zdiar = openTab(FORECAST, 78L)
        waitFor("Ždiar's cards") { zdiar.settled() }
        // The no-data card comes last, and one card stands for all three failures.
        assertEquals(listOf(ForecastResource.AdResource::class, ForecastResource.AladinForecastsResource::class,
            ForecastResource.EpsgramForecastResource::class, ForecastResource.ALaefResource::class,
            ForecastResource.NoDataResource::class), zdiar.cards().map { it::class })
        closeActivities()

        // Žilina's region has no warning: its card goes without a no-data card
        val zilina = openTab(FORECAST, 23L)
        // Six cards: the seven of a full tab less the warning card, with no no-data card added.
        waitFor("Žilina's cards") { zilina.settled() && zilina.cards().size == 6 }
        assertTrue(zilina.cards().none { it is ForecastResource.MeteoWarningsResource || it is ForecastResource.NoDataResource })
    }

    @Test
    fun acceptedConsentAsksForBackgroundLocationOnce() {
        // Reset so this launch shows the consent dialog.
        app.preferences.setWasLocationConsentShown(false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Only a dialog still on screen counts, since the latest one may already be dismissed.
        fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
        fun title(dialog: AlertDialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

        val first = launch(MainActivity::class.java)
        waitFor("the consent dialog") { dialog() != null }
        val consent = dialog()!!
        assertEquals(app.getString(R.string.location_consent_title), title(consent))
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Must be a different dialog, because the consent one can still be the latest while it
        // closes.
        waitFor("the background location disclosure") { dialog().let { it != null && it !== consent } }
        assertEquals(app.getString(R.string.location_disclosure_title), title(dialog()!!))
        // The disclosure is declined, yet the second launch must not ask again.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the cards") { first.settled() }
        closeActivities()

        val again = launch(MainActivity::class.java)
        waitFor("the cards again") { again.settled() }
        assertEquals(null, dialog())
        // Consent stays recorded as granted even though the disclosure was declined.
        assertTrue(app.preferences.locationConsentGranted.value!!.second)
    }

    /**
     * The snackbar names the place without its station: Košice, not "Košice - letisko".
     */
    @Test
    fun theFavouriteButtonReportsTheAddedPlace() {
        val activity = openTab(FORECAST, 12L)
        val actions = activity.findViewById<ActionMenuView>(R.id.toolbar_action_menu)
        waitFor("the favourite button") { activity.settled() && actions.menu.findItem(R.id.forecast_favorite_location) != null }
        // toggled just before a full second, so the favourite is stored in the next one
        while (System.currentTimeMillis() % 1000 < 900) Thread.sleep(10)
        actions.menu.performIdentifierAction(R.id.forecast_favorite_location, 0)

        val text = activity.getString(R.string.location_added_to_favorites, "Košice")
        waitFor("the snackbar", 5) { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == text }
    }
}

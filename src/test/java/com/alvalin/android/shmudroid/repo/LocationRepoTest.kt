package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.app.AppDatabase
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import org.junit.Assert.assertEquals
import org.junit.Test

class LocationRepoTest : AppRun() {

    private fun repo(): LocationRepo {
        // Set before each repo is built, so the locations are initialized for it.
        app.preferences.setRequireDataInitialization(true)
        // A database file of its own, separate from the app's.
        return LocationRepo(AppDatabase.getInstance(app, app.preferences, "locations-test.db"), app.preferences)
    }

    @Test
    fun searchIgnoresAccentsAndCaseAndListsEarlierMatchesFirst() {
        val found = repo().filterLocations("IČ").blockingFirst().map { it.name }
        assertEquals(listOf("Košice", "Lomnický štít", "Banská Bystrica", "Žilina"), found)
    }

    @Test
    fun latestFallsBackToTheDefaultPlaceAndAnUnknownIdFails() {
        val repo = repo()
        repo.loadLatest()
        waitFor("default place") { (repo.current.value as? Resource.Success)?.data?.id == LocationRepo.DEFAULT_METEO_LOCATION_ID }
        // No location has id 999.
        repo.loadId(999)
        waitFor("unknown id failed") { (repo.current.value as? Resource.Failure)?.e == LocationRepo.LocationNotFoundError }
    }

    @Test
    fun togglingAFavouriteReportsItAddedThenRemoved() {
        val repo = repo()
        // Both are subscribed before the toggles, so neither report is missed.
        val added = repo.favoriteAdded().test()
        val removed = repo.favoriteRemoved().test()
        // Waits until the locations are loaded before the first toggle.
        repo.meteoLocations.blockingFirst()

        // 47 is Nitra; the second toggle undoes the first.
        repo.toggleFavorite(47)
        waitFor("Nitra added") { added.values().map(MeteoLocation::name) == listOf("Nitra") }
        assertEquals(listOf("Nitra"), repo.favoriteMeteoLocations.blockingFirst().map { it.name })
        repo.toggleFavorite(47)
        waitFor("Nitra removed") { removed.values().map(MeteoLocation::name) == listOf("Nitra") }
    }
}

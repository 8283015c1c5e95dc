/*
 * Declares the picker's view model contract as two parts. Inputs receive screen and list events,
 * and Outputs expose the resulting state as LiveData.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.ui.adapter.LocationPickerAdapter

interface LocationPickerViewModelInterface {
    val inputs: Inputs
    val outputs: Outputs

    /**
     * Extends the adapter's delegate so the adapter can send list clicks straight into the view
     * model.
     */
    interface Inputs : LocationPickerAdapter.Delegate {
        fun requestCurrentDeviceLocation()
        fun mapMovedTo(location: Location)
        fun confirmClicked()
        fun locationSearch(text: String)
        fun toggleFavoriteLocation()
        /**
         * Must be called before clicks or confirms have any effect, because the view model reads
         * this flag with withLatestFrom.
         */
        fun isForResult(isForResult: Boolean)
    }

    interface Outputs {
        fun showLocation(): LiveData<Pair<Double, Double>>
        fun showCurrentLocation(): LiveData<Pair<Double, Double>>
        fun getLocation(): LiveData<MeteoLocation>
        /**
         * Emits the location the screen should finish with.
         */
        fun end(): LiveData<MeteoLocation>
        fun filteredLocations(): LiveData<List<MeteoLocation>>
        fun favoriteAdded(): LiveData<MeteoLocation>
        fun favoriteRemoved(): LiveData<MeteoLocation>
    }

}

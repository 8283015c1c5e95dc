/*
 * Declares the weather screen contract. Inputs covers loading, picking a location, pulling to
 * refresh, setting a location id, toggling favorites and starting zoom transitions. Outputs
 * exposes LiveData for the weather list, refresh state, the meteo location resource, favorite
 * changes, transitions and navigation targets.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.repo.binding.GraphicCurrentWeather
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Radars
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.repo.binding.WeatherResource
import com.alvalin.android.shmudroid.ui.adapter.WeathersAdapter

/**
 * Extending WeathersAdapter.Delegate means any implementation also answers the weathers adapter's
 * callbacks.
 */
interface WeatherViewModelInterface : WeathersAdapter.Delegate {
    val inputs: Inputs
    val outputs: Outputs


    interface Inputs {
        fun load(cached: Boolean)
        fun checkMeteoLocation()
        fun locationClicked()
        fun refreshPulled()
        fun setMeteoLocationId(id: Long)
        fun toggleFavoriteLocation()
        fun initZoomTransition(data: ZoomTransitionWrapper)
    }

    interface Outputs {
        val weathers: LiveData<List<WeatherResource>>
        val pickLocation: LiveData<Unit>
        val isRefreshing: LiveData<Boolean>
        val getMeteoLocation: LiveData<Resource<MeteoLocation>>
        val favoriteAdded: LiveData<MeteoLocation>
        val favoriteRemoved: LiveData<MeteoLocation>
        val outgoingTransitions: LiveData<ZoomTransitionWrapper>
        /**
         * Pairs the graphic current weather with a View, so navigation receives both together.
         */
        val navigateToGraphicCurrentWeatherDetail: LiveData<Pair<GraphicCurrentWeather, View>>
        val navigateToRadarDetails: LiveData<Radars.TypedRadar>
    }
}

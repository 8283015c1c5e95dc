/*
 * Declares the forecast screen's view-model contract as input commands and observable outputs, and
 * it also acts as the forecasts adapter's delegate. The view calls Inputs for user actions,
 * permission and consent results and zoom setup, then observes Outputs for data, navigation,
 * messages and transitions. One-off signals such as navigation, toasts and consent prompts are
 * wrapped in Event. Forecasts, refresh state and favourite changes are plain values.
 */
package com.alvalin.android.shmudroid.ui.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import com.ablanco.zoomy.ZoomyTransition
import com.alvalin.android.shmudroid.app.util.ZoomTransitionWrapper
import com.alvalin.android.shmudroid.domain.model.LocationConsent
import com.alvalin.android.shmudroid.livedata.Event
import com.alvalin.android.shmudroid.repo.binding.ForecastResource
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.adapter.ForecastsAdapter
import com.alvalin.android.shmudroid.util.NavigationData

interface ForecastViewModelInterface : ForecastsAdapter.Delegate {

    val inputs: Inputs
    val outputs: Outputs

    /**
     * Inputs interface of [ForecastViewModel]
     */
    interface Inputs {

        fun toggleFavoriteLocation()
        fun setMeteoLocationId(id: Long)

        /**
         * cached chooses between cached and fresh data. locationId may be null.
         */
        fun load(cached: Boolean, locationId: Long?)
        fun refreshPulled()
        fun checkMeteoLocation()
        fun locationClicked()

        fun showLocationConsent()
        fun locationConsentGranted()
        fun locationConsentShown()
        fun onBgLocationRationaleShown()
        fun onLocationPermissionGranted()
        /**
         * Takes the same arguments as Android's permission-result callback, so the view can
         * forward them unchanged.
         */
        fun onRequestPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

        fun initZoomTransition(direction: NavigationData, zoomyTransition: ZoomyTransition)
    }

    /**
     * Outputs interface of [ForecastViewModel]
     */
    interface Outputs {

        val forecasts: LiveData<List<ForecastResource>>
        val isRefreshing: LiveData<Boolean>

        val pickLocation: LiveData<Event<Unit>>

        /**
         * The emitted value is a function that the view must call with its own Fragment to start
         * the permission request.
         */
        val requestDeviceLocationPermission: LiveData<(Fragment) -> Unit>

        val shouldShowBackgroundLocationRationale: LiveData<Event<Boolean>>
        val shouldShowLocationConsent: LiveData<Event<LocationConsent>>

        val messageToast: LiveData<Event<String>>

        val getMeteoLocation: LiveData<Resource<MeteoLocation>>

        /**
         * Added and removed favourites come as separate streams that carry the affected location.
         */
        val favoriteAdded: LiveData<MeteoLocation>
        val favoriteRemoved: LiveData<MeteoLocation>

        /**
         * Each navigation target has its own stream, carrying the extras that its detail screen
         * needs.
         */
        val navigateToALaefDetail: LiveData<Event<ForecastViewModel.AlaefDetailExtras>>
        val navigateToAladinForecastDetail: LiveData<Event<ForecastViewModel.AladinDetailExtras>>
        val navigateToEpsgramForecastChartDetail: LiveData<Event<ForecastViewModel.EpsgramChartDetailExtras>>

        /**
         * Outgoing and zoom transitions are separate streams of the same wrapper type.
         */
        val outgoingTransitions: LiveData<Event<ZoomTransitionWrapper>>
        val zoomTransitions: LiveData<Event<ZoomTransitionWrapper>>
    }
}

/*
 * Offers the graph-wide actions reachable from the forecast detail screen; each one only forwards
 * its arguments to NavGraphDirections.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections

/**
 * The private constructor means the actions are reached only through the companion.
 */
class AladinForecastDetailFragmentDirections private constructor() {
  companion object {
    /**
     * The defaults, a null location and cached true, repeat those of the forwarded call.
     */
    fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

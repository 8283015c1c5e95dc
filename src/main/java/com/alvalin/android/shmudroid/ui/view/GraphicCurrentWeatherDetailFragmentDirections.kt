/*
 * Lists the destinations this screen can navigate to. Each method forwards to the matching global
 * action in NavGraphDirections with the same defaults: no location and cached set to true.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections

class GraphicCurrentWeatherDetailFragmentDirections private constructor() {
  companion object {
    fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean =
        true): NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    /**
     * Unlike the other two actions, this one takes no location, only the cached flag.
     */
    fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

/*
 * Gives the about screen typed shortcuts to the graph-wide forecast, weather and settings
 * destinations by passing the same arguments on to NavGraphDirections. Omitted arguments default
 * to no location and cached set to true.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections

class AboutFragmentDirections private constructor() {
  companion object {
    fun actionGlobalForecastFragment(
      location: ForecastFragment.LocationArg? = null,
      cached: Boolean = true
    ): NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    fun actionGlobalWeatherFragment(
      location: WeatherFragment.LocationArg? = null,
      cached: Boolean = true
    ): NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

/*
 * Lists the global navigation actions reachable from the order screen. Each one delegates to
 * NavGraphDirections with the same arguments, and the private constructor leaves only the
 * companion functions for use.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections

public class WidgetOrderFragmentDirections private constructor() {
  companion object {
    /**
     * By default no location is passed and cached is true.
     */
    public fun actionGlobalForecastFragment(
      location: ForecastFragment.LocationArg? = null,
      cached: Boolean = true,
    ): NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    public fun actionGlobalWeatherFragment(
      location: WeatherFragment.LocationArg? = null,
      cached: Boolean = true,
    ): NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    public fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached = cached)
  }
}

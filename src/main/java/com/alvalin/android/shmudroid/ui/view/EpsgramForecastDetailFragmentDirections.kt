/*
 * Gives the ensemble chart detail screen the three global navigation actions, each delegating to
 * NavGraphDirections with its arguments unchanged.
 */
package com.alvalin.android.shmudroid.ui.view

import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections

@Suppress("CanBeParameter", "UNCHECKED_CAST")
public class EpsgramForecastDetailFragmentDirections private constructor() {
  public companion object {
    /**
     * The defaults, location null and cached true, are the same as ForecastFragmentArgs' own, so a
     * call with no arguments asks for the default forecast screen.
     */
    public fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    public fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    public fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

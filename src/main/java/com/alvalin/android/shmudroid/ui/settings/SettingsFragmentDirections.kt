/*
 * Lists the navigation targets reachable from the settings screen: one local action to the about
 * screen and three global actions. The global actions forward their arguments unchanged to
 * NavGraphDirections. Location defaults to null and cached defaults to true, so a caller can omit
 * both.
 */
package com.alvalin.android.shmudroid.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alvalin.android.shmudroid.NavGraphDirections
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment

public class SettingsFragmentDirections private constructor() {
  public companion object {
    /**
     * This action takes no arguments, so the action id alone is enough.
     */
    public fun actionSettingsFragmentToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutFragment)

    public fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    public fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    public fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

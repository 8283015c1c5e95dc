/*
 * Exposes the global navigation actions reachable from the detail screen through companion methods
 * that delegate straight to NavGraphDirections. The private constructor prevents instances, so
 * every call goes through the companion. Omitted arguments default to no location and cached =
 * true, so actionGlobalSettingsFragment() passes the same value as
 * actionGlobalSettingsFragment(true).
 */
package com.alvalin.android.shmudroid.ui.alaef

import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment

class ALaefDetailFragmentDirections private constructor() {
    companion object {
        fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean = true    ): NavDirections =
            NavGraphDirections.actionGlobalForecastFragment(location, cached)

        fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean = true    ): NavDirections =
            NavGraphDirections.actionGlobalWeatherFragment(location, cached)

        fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
            NavGraphDirections.actionGlobalSettingsFragment(cached)
    }
}

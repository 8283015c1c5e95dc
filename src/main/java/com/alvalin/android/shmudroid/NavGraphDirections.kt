/*
 * Builds the arguments for three global navigation actions. Each action is a private data class
 * that implements NavDirections and pairs an action ID with a Bundle that is rebuilt on every
 * read. Callers get these objects only through the companion factory functions. The forecast and
 * weather actions carry an optional location and a cached flag that defaults to true, while the
 * settings action carries only the flag.
 */
package com.alvalin.android.shmudroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.ui.view.ForecastFragment
import com.alvalin.android.shmudroid.ui.view.WeatherFragment
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion object holds the only entry points.
 */
class NavGraphDirections private constructor() {
  private data class ActionGlobalForecastFragment(
    val location: ForecastFragment.LocationArg? = null,
    val cached: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_forecastFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Picks the Bundle put method by checking at runtime whether LocationArg implements
        // Parcelable, then Serializable; if it implements neither, the location key is left out
        // entirely.
        if (Parcelable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
          // The nullable cast lets a null location through, so it is stored as a null value under
          // the key rather than skipped.
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        }
        result.putBoolean("cached", this.cached)
        return result
      }
  }

  private data class ActionGlobalSettingsFragment(
    val cached: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_settingsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("cached", this.cached)
        return result
      }
  }

  private data class ActionGlobalWeatherFragment(
    val location: WeatherFragment.LocationArg? = null,
    val cached: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_weatherFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same Parcelable-then-Serializable choice as the forecast action, applied to the
        // weather location type.
        if (Parcelable::class.java.isAssignableFrom(WeatherFragment.LocationArg::class.java)) {
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(WeatherFragment.LocationArg::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        }
        result.putBoolean("cached", this.cached)
        return result
      }
  }

  companion object {
    /**
     * The defaults match the data class, with no location and cached set to true.
     */
    public fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = ActionGlobalForecastFragment(location, cached)

    public fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean = true):
        NavDirections = ActionGlobalWeatherFragment(location, cached)

    public fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        ActionGlobalSettingsFragment(cached)
  }
}

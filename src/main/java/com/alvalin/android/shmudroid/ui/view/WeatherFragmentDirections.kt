package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections
import com.alvalin.android.shmudroid.R
import java.io.Serializable

/**
 * Instances are never created; the companion object builds the NavDirections objects for actions
 * leaving the weather destination.
 */
class WeatherFragmentDirections private constructor() {
  private data class ActionWeatherFragmentToGraphicCurrentWeatherDetailFragment(
    val add: Boolean = true,
    val transluscent: Boolean = false
  ) : NavDirections {
    /**
     * The action id must match the action declared in the navigation graph, or navigating with
     * these directions fails.
     */
    override val actionId: Int = R.id.action_weatherFragment_to_graphicCurrentWeatherDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Both booleans are always written, even at their defaults, so the receiving side sees
        // explicit values; the keys must match the destination's argument names, including the
        // spelling "transluscent".
        result.putBoolean("add", this.add)
        result.putBoolean("transluscent", this.transluscent)
        return result
      }
  }

  private data class ActionWeatherFragmentToWidgetOrderFragment(
    val type: WidgetOrderFragment.OrderType
  ) : NavDirections {
    override val actionId: Int = R.id.action_weatherFragment_to_widgetOrderFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // "type" has no default and is non-null, so unlike the optional location argument it must
        // be written; a type that is neither Parcelable nor Serializable throws at the moment the
        // arguments are read.
        if (Parcelable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(WidgetOrderFragment.OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The global actions delegate to NavGraphDirections, so they behave the same from any
   * destination and default to no location and cached = true.
   */
  companion object {
    /**
     * @return a [NavDirections] object that can be used to navigate to
     * the graphic current weather detail destination
     *
     * @param add Argument of type {@link Boolean}.
     *
     * @param transluscent Argument of type {@link Boolean}.
     */
    fun actionWeatherFragmentToGraphicCurrentWeatherDetailFragment(
      add: Boolean = true,
      transluscent: Boolean = false
    ): NavDirections = ActionWeatherFragmentToGraphicCurrentWeatherDetailFragment(add, transluscent)

    /**
     * @return a [NavDirections] object that can be used to navigate to
     * the widget order destination
     *
     * @param type Argument of type {@link WidgetOrderFragment.OrderType}.
     */
    fun actionWeatherFragmentToWidgetOrderFragment(type: WidgetOrderFragment.OrderType):
        NavDirections = ActionWeatherFragmentToWidgetOrderFragment(type)

    /**
     * @return a [NavDirections] object that can be used to navigate to
     * the forecast destination
     *
     * @param location Argument of type {@link ForecastFragment.LocationArg}.
     *
     * @param cached Argument of type {@link Boolean}.
     */
    fun actionGlobalForecastFragment(location: ForecastFragment.LocationArg? = null, cached: Boolean
        = true): NavDirections = NavGraphDirections.actionGlobalForecastFragment(location, cached)

    /**
     * @return a [NavDirections] object that can be used to navigate to
     * the weather destination
     *
     * @param location Argument of type {@link WeatherFragment.LocationArg}.
     *
     * @param cached Argument of type {@link Boolean}.
     */
    fun actionGlobalWeatherFragment(location: WeatherFragment.LocationArg? = null, cached: Boolean
        = true): NavDirections = NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    /**
     * @return a [NavDirections] object that can be used to navigate to
     * the settings destination
     *
     * @param cached Argument of type {@link Boolean}.
     */
    fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

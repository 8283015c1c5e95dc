/*
 * Builds the navigation requests the forecast screen uses to open its detail and widget-order
 * screens and to jump to the global forecast, weather and settings destinations. Each private data
 * class pairs a fixed action id with an arguments Bundle that is rebuilt from its fields every
 * time it is read. The classes cannot be created from outside, so callers go through the companion
 * functions, which return them typed only as NavDirections. The global actions are passed on to
 * NavGraphDirections unchanged.
 */
package com.alvalin.android.shmudroid.ui.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.alvalin.android.shmudroid.NavGraphDirections
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.Product
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel
import java.io.Serializable

/**
 * The private constructor means this type is never instantiated; it only serves as a namespace for
 * the companion functions.
 */
class ForecastFragmentDirections private constructor() {
  /**
   * Carries the ALaef detail arguments; data-class equality lets two requests with the same values
   * compare equal.
   */
  private data class ActionForecastFragmentToALaefDetailFragment(
    val alaef: ALaef,
    val selectedAlaefProduct: Product?,
    val sliderValue: Float,
    val add: Boolean = true,
    val transluscent: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_forecastFragment_to_ALaefDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ALaef::class.java)) {
        result.putParcelable("alaef", this.alaef as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ALaef::class.java)) {
        result.putSerializable("alaef", this.alaef as Serializable)
      } else {
        throw UnsupportedOperationException(ALaef::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The cast is to a nullable type, so a null product is stored as a null entry under its key
      // rather than failing the cast.
      if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
        result.putParcelable("selected_alaef_product", this.selectedAlaefProduct as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
        result.putSerializable("selected_alaef_product", this.selectedAlaefProduct as Serializable?)
      } else {
        throw UnsupportedOperationException(Product::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The Bundle keys are the names a receiving screen looks up, so renaming a key here breaks
      // that lookup. Note the camelCase "sliderValue" next to the snake_case
      // "selected_alaef_product".
      result.putBoolean("add", this.add)
      result.putBoolean("transluscent", this.transluscent)
      result.putFloat("sliderValue", this.sliderValue)
      return result
    }
  }

  /**
   * Carries the list of image Uris plus the one selected from it; add and transluscent default to
   * true and false.
   */
  private data class ActionForecastFragmentToAladinForecastDetailFragment(
    val `data`: Array<Uri>,
    val selected: Uri,
    val add: Boolean = true,
    val transluscent: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_forecastFragment_to_aladinForecastDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Android's Uri implements Parcelable, so the array can be stored directly. For the same
      // reason the Parcelable branch below is the one taken for selected.
      result.putParcelableArray("data", this.data)
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("selected", this.selected as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("selected", this.selected as Serializable)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("add", this.add)
      result.putBoolean("transluscent", this.transluscent)
      return result
    }
  }

  /**
   * Wraps a single OrderType for the widget-order screen.
   */
  private data class ActionForecastFragmentToWidgetOrderFragment(
    val type: WidgetOrderFragment.OrderType
  ) : NavDirections {

    override val actionId: Int = R.id.action_forecastFragment_to_widgetOrderFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Kotlin enums extend java.lang.Enum, which is Serializable, so an OrderType that is not
      // Parcelable still reaches the second branch instead of the throw.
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
   * Wraps a single EpsgramType; it is stored under the same "type" key as the widget-order action,
   * but the two go to different destinations.
   */
  private data class ActionForecastFragmentToEpsgramForecastDetailFragment(
    val type: ForecastViewModel.EpsgramChartDetailExtras.EpsgramType
  ) : NavDirections {

    override val actionId: Int = R.id.action_forecastFragment_to_epsgramForecastDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ForecastViewModel.EpsgramChartDetailExtras.EpsgramType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ForecastViewModel.EpsgramChartDetailExtras.EpsgramType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(ForecastViewModel.EpsgramChartDetailExtras.EpsgramType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  }
  /**
   * These factories are the only way to obtain the action objects; their default values repeat the
   * data-class defaults, so omitting add gives true in both places.
   */
  companion object {
    fun actionForecastFragmentToALaefDetailFragment(
      alaef: ALaef,
      selectedAlaefProduct: Product?,
      sliderValue: Float,
      add: Boolean = true,
      transluscent: Boolean = false
    ): NavDirections =
        ActionForecastFragmentToALaefDetailFragment(alaef, selectedAlaefProduct, sliderValue, add,
        transluscent)

    fun actionForecastFragmentToAladinForecastDetailFragment(
      `data`: Array<Uri>,
      selected: Uri,
      add: Boolean = true,
      transluscent: Boolean = false
    ): NavDirections =
        ActionForecastFragmentToAladinForecastDetailFragment(data, selected, add, transluscent)

    fun actionForecastFragmentToWidgetOrderFragment(
      type: WidgetOrderFragment.OrderType
    ): NavDirections = ActionForecastFragmentToWidgetOrderFragment(type)

    fun actionForecastFragmentToEpsgramForecastDetailFragment(
      type: ForecastViewModel.EpsgramChartDetailExtras.EpsgramType
    ): NavDirections = ActionForecastFragmentToEpsgramForecastDetailFragment(type)

    /**
     * The global actions have no local class and just forward their arguments. location defaults
     * to null and cached to true.
     */
    fun actionGlobalForecastFragment(
      location: ForecastFragment.LocationArg? = null,
      cached: Boolean = true
    ): NavDirections =
        NavGraphDirections.actionGlobalForecastFragment(location, cached)

    fun actionGlobalWeatherFragment(
      location: WeatherFragment.LocationArg? = null,
      cached: Boolean = true
    ): NavDirections =
        NavGraphDirections.actionGlobalWeatherFragment(location, cached)

    fun actionGlobalSettingsFragment(cached: Boolean = true): NavDirections =
        NavGraphDirections.actionGlobalSettingsFragment(cached)
  }
}

/*
 * Carries the one required chart type argument for the ensemble chart detail screen, as a Bundle
 * or a SavedStateHandle. The to* methods write the value under the key "type", and the companion
 * from* methods read it back. Both sides choose Parcelable or Serializable storage by what the
 * type's class implements. Reading never falls back to a default: a missing key or a stored null
 * throws IllegalArgumentException. A type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException on both sides.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel.EpsgramChartDetailExtras
import java.io.Serializable
import kotlin.jvm.JvmStatic

public data class EpsgramForecastDetailFragmentArgs(
  public val type: EpsgramChartDetailExtras.EpsgramType,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not on the value; if the type is an enum it takes the
    // Serializable branch, since Java enums implement Serializable.
    if (Parcelable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(EpsgramChartDetailExtras.EpsgramType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle with the same key and branch order, so a handle built here can be read by
   * fromSavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(EpsgramChartDetailExtras.EpsgramType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EpsgramForecastDetailFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal values of app classes when it was
      // restored from a parcel.
      bundle.classLoader = EpsgramForecastDetailFragmentArgs::class.java.classLoader
      val __type : EpsgramChartDetailExtras.EpsgramType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java) ||
            Serializable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java)) {
          // The value is read untyped and then cast, so a non-null value of another class stored
          // under "type" fails here with ClassCastException.
          __type = bundle.get("type") as EpsgramChartDetailExtras.EpsgramType?
        } else {
          throw UnsupportedOperationException(EpsgramChartDetailExtras.EpsgramType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Checked after reading so that a key present with a null value is told apart from a
        // missing key, and each gets its own message.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return EpsgramForecastDetailFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EpsgramForecastDetailFragmentArgs {
      val __type : EpsgramChartDetailExtras.EpsgramType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java) ||
            Serializable::class.java.isAssignableFrom(EpsgramChartDetailExtras.EpsgramType::class.java)) {
          __type = savedStateHandle.get<EpsgramChartDetailExtras.EpsgramType?>("type")
        } else {
          throw UnsupportedOperationException(EpsgramChartDetailExtras.EpsgramType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return EpsgramForecastDetailFragmentArgs(__type)
    }
  }
}

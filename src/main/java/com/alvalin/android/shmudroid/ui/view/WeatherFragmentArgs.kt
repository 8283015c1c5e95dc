/*
 * Converts the weather destination's two arguments, an optional location and a cached flag,
 * between this typed value and a Bundle or SavedStateHandle. toBundle and toSavedStateHandle write
 * the keys "location" and "cached". fromBundle and fromSavedStateHandle read those same keys back,
 * so the key strings must match on both sides. A missing key falls back to the constructor
 * default: a null location, or cached set to true.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alvalin.android.shmudroid.ui.view.WeatherFragment.LocationArg
import java.io.Serializable

data class WeatherFragmentArgs(
  val location: LocationArg? = null,
  val cached: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not the value, so a null location is still written as a key
    // with a null entry, and reading it back gives a null location.
    if (Parcelable::class.java.isAssignableFrom(LocationArg::class.java)) {
      result.putParcelable("location", this.location as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LocationArg::class.java)) {
      result.putSerializable("location", this.location as Serializable?)
    }
    result.putBoolean("cached", this.cached)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LocationArg::class.java)) {
      result.set("location", this.location as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LocationArg::class.java)) {
      result.set("location", this.location as Serializable?)
    }
    result.set("cached", this.cached)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WeatherFragmentArgs {
      // The class loader is set before any read so the Bundle can unmarshal the location's class
      // from this app.
      bundle.classLoader = WeatherFragmentArgs::class.java.classLoader
      val __location : LocationArg?
      if (bundle.containsKey("location")) {
        if (Parcelable::class.java.isAssignableFrom(LocationArg::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationArg::class.java)) {
          __location = bundle.get("location") as LocationArg?
        } else {
          throw UnsupportedOperationException(LocationArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __location = null
      }
      val __cached : Boolean
      if (bundle.containsKey("cached")) {
        __cached = bundle.getBoolean("cached")
      } else {
        // An absent key gives true, the same as the constructor default, so an empty Bundle yields
        // WeatherFragmentArgs(null, true).
        __cached = true
      }
      return WeatherFragmentArgs(__location, __cached)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WeatherFragmentArgs {
      val __location : LocationArg?
      if (savedStateHandle.contains("location")) {
        if (Parcelable::class.java.isAssignableFrom(LocationArg::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationArg::class.java)) {
          __location = savedStateHandle.get<LocationArg?>("location")
        } else {
          throw UnsupportedOperationException(LocationArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __location = null
      }
      val __cached : Boolean?
      if (savedStateHandle.contains("cached")) {
        __cached = savedStateHandle["cached"]
        // A key that is present but holds null is rejected rather than defaulted. The Bundle path
        // has no such case because getBoolean returns a primitive.
        if (__cached == null) {
          throw IllegalArgumentException("Argument \"cached\" of type boolean does not support null values")
        }
      } else {
        __cached = true
      }
      return WeatherFragmentArgs(__location, __cached)
    }
  }
}

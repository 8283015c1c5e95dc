/*
 * Holds the optional location and cached flag for the forecast screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "location" and "cached". Both arguments are
 * optional. Readers fall back to null for a missing location and to true for a missing cached
 * flag, the same defaults as the constructor.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

public data class ForecastFragmentArgs(
  public val location: ForecastFragment.LocationArg? = null,
  public val cached: Boolean = true,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // If LocationArg were neither Parcelable nor Serializable, no "location" key would be written
    // at all, and fromBundle would then return null for it.
    if (Parcelable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
      // A null location is still written, so the key exists; fromBundle then finds it and reads
      // null, the same result as a missing key.
      result.putParcelable("location", this.location as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
      result.putSerializable("location", this.location as Serializable?)
    }
    result.putBoolean("cached", this.cached)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
      result.set("location", this.location as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
      result.set("location", this.location as Serializable?)
    }
    result.set("cached", this.cached)
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): ForecastFragmentArgs {
      bundle.classLoader = ForecastFragmentArgs::class.java.classLoader
      val __location : ForecastFragment.LocationArg?
      if (bundle.containsKey("location")) {
        if (Parcelable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java) ||
            Serializable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
          __location = bundle.get("location") as ForecastFragment.LocationArg?
        } else {
          throw UnsupportedOperationException(ForecastFragment.LocationArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __location = null
      }
      val __cached : Boolean
      if (bundle.containsKey("cached")) {
        // getBoolean returns false rather than throwing if the value stored under "cached" is not
        // a boolean.
        __cached = bundle.getBoolean("cached")
      } else {
        __cached = true
      }
      return ForecastFragmentArgs(__location, __cached)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ForecastFragmentArgs {
      val __location : ForecastFragment.LocationArg?
      if (savedStateHandle.contains("location")) {
        if (Parcelable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java) ||
            Serializable::class.java.isAssignableFrom(ForecastFragment.LocationArg::class.java)) {
          __location = savedStateHandle.get<ForecastFragment.LocationArg?>("location")
        } else {
          throw UnsupportedOperationException(ForecastFragment.LocationArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __location = null
      }
      // Nullable here because a SavedStateHandle can hold null under a key, unlike the primitive
      // Bundle getter.
      val __cached : Boolean?
      if (savedStateHandle.contains("cached")) {
        __cached = savedStateHandle["cached"]
        // A stored null is rejected instead of being replaced by the default, so only a missing
        // key falls back to true.
        if (__cached == null) {
          throw IllegalArgumentException("Argument \"cached\" of type boolean does not support null values")
        }
      } else {
        __cached = true
      }
      return ForecastFragmentArgs(__location, __cached)
    }
  }
}

/*
 * Holds the settings screen's single navigation argument, the boolean "cached", which defaults to
 * true. It converts that argument to and from a Bundle or a SavedStateHandle, always under the
 * same "cached" key. Both from-methods fall back to true when the key is absent, so a missing
 * argument matches a default-constructed instance.
 */
package com.alvalin.android.shmudroid.ui.settings

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class SettingsFragmentArgs(
  public val cached: Boolean = true
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("cached", this.cached)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("cached", this.cached)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
      bundle.setClassLoader(SettingsFragmentArgs::class.java.getClassLoader())
      val __cached : Boolean
      if (bundle.containsKey("cached")) {
        __cached = bundle.getBoolean("cached")
      } else {
        __cached = true
      }
      return SettingsFragmentArgs(__cached)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
      val __cached : Boolean?
      if (savedStateHandle.contains("cached")) {
        __cached = savedStateHandle["cached"]
        // A key that is present but mapped to null is rejected with an exception rather than
        // defaulted, unlike an absent key.
        if (__cached == null) {
          throw IllegalArgumentException("Argument \"cached\" of type boolean does not support null values")
        }
      } else {
        __cached = true
      }
      return SettingsFragmentArgs(__cached)
    }
  }
}

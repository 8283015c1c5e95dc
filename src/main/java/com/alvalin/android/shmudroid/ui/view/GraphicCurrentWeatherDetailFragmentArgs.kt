/*
 * Holds this screen's two navigation arguments, add (default true) and transluscent (default
 * false), and converts them to and from a Bundle or a SavedStateHandle. Both directions use the
 * same string keys, so a value written by toBundle or toSavedStateHandle reads back unchanged. A
 * missing key falls back to its default. In a SavedStateHandle, a key that is present but holds
 * null is rejected with IllegalArgumentException.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class GraphicCurrentWeatherDetailFragmentArgs(
  val add: Boolean = true,
  val transluscent: Boolean = false
) : NavArgs {
  /**
   * These keys must match the ones read in fromBundle and fromSavedStateHandle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("add", this.add)
    result.putBoolean("transluscent", this.transluscent)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("add", this.add)
    result.set("transluscent", this.transluscent)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GraphicCurrentWeatherDetailFragmentArgs {
      // Sets the class loader on the bundle before any values are read from it.
      bundle.classLoader = GraphicCurrentWeatherDetailFragmentArgs::class.java.classLoader
      val __add : Boolean
      // getBoolean would return false for a missing key, so the containsKey check is what keeps
      // the default of true.
      if (bundle.containsKey("add")) {
        __add = bundle.getBoolean("add")
      } else {
        __add = true
      }
      val __transluscent : Boolean
      if (bundle.containsKey("transluscent")) {
        __transluscent = bundle.getBoolean("transluscent")
      } else {
        __transluscent = false
      }
      return GraphicCurrentWeatherDetailFragmentArgs(__add, __transluscent)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GraphicCurrentWeatherDetailFragmentArgs {
      val __add : Boolean?
      if (savedStateHandle.contains("add")) {
        __add = savedStateHandle["add"]
        // A nullable read is needed because the handle stores untyped values, and null cannot
        // become a Boolean property.
        if (__add == null) {
          throw IllegalArgumentException("Argument \"add\" of type boolean does not support null values")
        }
      } else {
        __add = true
      }
      val __transluscent : Boolean?
      if (savedStateHandle.contains("transluscent")) {
        __transluscent = savedStateHandle["transluscent"]
        if (__transluscent == null) {
          throw IllegalArgumentException("Argument \"transluscent\" of type boolean does not support null values")
        }
      } else {
        __transluscent = false
      }
      return GraphicCurrentWeatherDetailFragmentArgs(__add, __transluscent)
    }
  }
}

/*
 * Converts the screen's single required argument, an OrderType, between a typed object and either
 * a Bundle or a SavedStateHandle, stored under the key "type". Each direction checks whether
 * OrderType is Parcelable or Serializable. As a Kotlin enum it extends java.lang.Enum, so it
 * always takes the Serializable path. Reading back fails with IllegalArgumentException when the
 * key is absent or holds null.
 */
package com.alvalin.android.shmudroid.ui.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class WidgetOrderFragmentArgs(
  val type: WidgetOrderFragment.OrderType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first. OrderType does not implement it, so the Serializable branch below
    // is the one that stores the enum value.
    if (Parcelable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      // Reached only by a type that is neither Parcelable nor Serializable, which an enum cannot
      // be.
      throw UnsupportedOperationException(WidgetOrderFragment.OrderType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same checks as toBundle, but puts the value into a SavedStateHandle under the same
   * key.
   */
  @RequiresApi(Build.VERSION_CODES.M)
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(WidgetOrderFragment.OrderType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WidgetOrderFragmentArgs {
      // Setting the class loader lets the bundle resolve the app's OrderType class when it reads
      // the stored value.
      bundle.classLoader = WidgetOrderFragmentArgs::class.java.classLoader
      val __type : WidgetOrderFragment.OrderType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java) ||
            Serializable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
          // A value of some other type stored under "type" fails this cast with ClassCastException
          // rather than with the argument errors below.
          __type = bundle.get("type") as WidgetOrderFragment.OrderType?
        } else {
          throw UnsupportedOperationException(WidgetOrderFragment.OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default value, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return WidgetOrderFragmentArgs(__type)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WidgetOrderFragmentArgs {
      val __type : WidgetOrderFragment.OrderType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java) ||
            Serializable::class.java.isAssignableFrom(WidgetOrderFragment.OrderType::class.java)) {
          // Mirrors fromBundle: it uses the same key and checks, and throws the same exceptions
          // for absent or null values.
          __type = savedStateHandle.get<WidgetOrderFragment.OrderType?>("type")
        } else {
          throw UnsupportedOperationException(WidgetOrderFragment.OrderType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return WidgetOrderFragmentArgs(__type)
    }
  }
}

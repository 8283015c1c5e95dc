/*
 * Holds the four navigation arguments for the forecast detail screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "data", "selected", "add" and "transluscent". The
 * to-methods write every field, and the matching from-method must read the same keys back. Both
 * readers throw IllegalArgumentException when "data" or "selected" is absent or null. When "add"
 * is missing they use true, and when "transluscent" is missing they use false. The
 * Parcelable/Serializable checks on Uri decide how "selected" is stored; android.net.Uri
 * implements Parcelable, so the Parcelable branch is the one taken.
 */
package com.alvalin.android.shmudroid.ui.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * As a data class with an array property, equals and hashCode compare data by array reference, so
 * two instances holding equal Uris in different arrays are not equal.
 */
data class AladinForecastDetailFragmentArgs(
  val `data`: Array<Uri?>,
  val selected: Uri,
  val add: Boolean = true,
  val transluscent: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("data", this.`data`)
    // Uri is Parcelable, so this stores selected with putParcelable and fromBundle reads it back
    // with an untyped get.
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putParcelable("selected", this.selected as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putSerializable("selected", this.selected as Serializable)
    } else {
      throw UnsupportedOperationException(Uri::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Both booleans are written even when they equal their defaults, so fromBundle reads the
    // stored values rather than falling back.
    result.putBoolean("add", this.add)
    result.putBoolean("transluscent", this.transluscent)
    return result
  }

  /**
   * Uses the same keys as toBundle so fromSavedStateHandle can read the result; the data array is
   * stored as the same array object.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("data", this.`data`)
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      result.set("selected", this.selected as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.set("selected", this.selected as Serializable)
    } else {
      throw UnsupportedOperationException(Uri::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("add", this.add)
    result.set("transluscent", this.transluscent)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AladinForecastDetailFragmentArgs {
      // The class loader lets the Parcelable Uris inside the bundle be unmarshalled when they are
      // first read.
      bundle.setClassLoader(AladinForecastDetailFragmentArgs::class.java.getClassLoader())
      val __data : Array<Uri?>
      if (bundle.containsKey("data")) {
        val `data` = bundle.getParcelableArray("data")
        if (`data` != null) {
          // Each element is copied with a non-null cast, so a null or non-Uri element throws. For
          // example, a three-element Parcelable array becomes a three-element array of non-null
          // Uris despite the Array<Uri?> type.
          __data = Array(`data`.size) { `data`[it] as Uri } as Array<Uri?>
        } else {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      val __selected : Uri?
      if (bundle.containsKey("selected")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          // The cast is to Uri?, so a stored null passes it and is rejected by the explicit check
          // below.
          __selected = bundle.get("selected") as Uri?
          if (__selected == null) {
            throw IllegalArgumentException("Argument \"selected\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selected\" is missing and does not have an android:defaultValue")
      }
      val __add : Boolean
      if (bundle.containsKey("add")) {
        // Bundle.getBoolean returns false when the key maps to null or a non-boolean, so such a
        // value becomes false here instead of throwing.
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
      return AladinForecastDetailFragmentArgs(__data, __selected, __add, __transluscent)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AladinForecastDetailFragmentArgs {
      val __data : Array<Uri?>
      if (savedStateHandle.contains("data")) {
        // The stored value is read as a Parcelable array and then copied element by element into
        // Uris, with the same non-null cast as fromBundle.
        val `data` = savedStateHandle.get<Array<Parcelable>>("data")
        if (`data` != null) {
          __data = Array(`data`.size) { `data`[it] as Uri } as Array<Uri?>
        } else {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      val __selected : Uri?
      if (savedStateHandle.contains("selected")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __selected = savedStateHandle.get<Uri>("selected") ?: throw
              IllegalArgumentException("Argument \"selected\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selected\" is missing and does not have an android:defaultValue")
      }
      val __add : Boolean?
      if (savedStateHandle.contains("add")) {
        // The value is read as Boolean?, so a key that is present but holds null throws below,
        // unlike fromBundle, which yields false.
        __add = savedStateHandle["add"]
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
      return AladinForecastDetailFragmentArgs(__data, __selected, __add, __transluscent)
    }
  }
}

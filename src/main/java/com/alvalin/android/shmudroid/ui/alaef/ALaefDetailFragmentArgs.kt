/*
 * Holds the detail screen's arguments and converts them to and from a Bundle or a SavedStateHandle
 * under five fixed keys: "alaef", "selected_alaef_product", "add", "transluscent" and
 * "sliderValue". Both writers always store all five keys, so their output passes every presence
 * check in the matching companion reader. The readers enforce the rules: alaef must be present and
 * non-null, selected_alaef_product and sliderValue must be present, and add and transluscent fall
 * back to true and false when absent. Each object-valued entry is stored as Parcelable when its
 * class implements it, otherwise as Serializable.
 */
package com.alvalin.android.shmudroid.ui.alaef

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.Product
import java.io.Serializable

/**
 * The defaults for add and transluscent match the fallbacks the readers use for a missing key;
 * alaef, selectedAlaefProduct and sliderValue have no default and must always be supplied.
 */
data class ALaefDetailFragmentArgs(
    val alaef: ALaef,
    val selectedAlaefProduct: Product?,
    val sliderValue: Float,
    val add: Boolean = true,
    val transluscent: Boolean = false
) : NavArgs {
    /**
     * Builds a new Bundle with every argument; fromBundle looks values up by these exact key
     * strings, so a renamed key here makes that reader throw for a required argument or silently
     * use the default for add and transluscent.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class ALaef, not on the runtime object, and Parcelable wins
        // when a class implements both; if it implements neither, the call throws before anything
        // else is written.
        if (Parcelable::class.java.isAssignableFrom(ALaef::class.java)) {
            result.putParcelable("alaef", this.alaef as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ALaef::class.java)) {
            result.putSerializable("alaef", this.alaef as Serializable)
        } else {
            throw UnsupportedOperationException(ALaef::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
            // The nullable cast lets a null product be stored, so the key is present even when no
            // product is selected, which fromBundle requires.
            result.putParcelable("selected_alaef_product", this.selectedAlaefProduct as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
            result.putSerializable("selected_alaef_product", this.selectedAlaefProduct as Serializable?)
        } else {
            throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("add", this.add)
        result.putBoolean("transluscent", this.transluscent)
        result.putFloat("sliderValue", this.sliderValue);
        return result
    }

    /**
     * Mirrors toBundle key for key with the same type checks, so fromSavedStateHandle can read the
     * result back; the booleans and the float are stored boxed.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ALaef::class.java)) {
            result.set("alaef", this.alaef as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ALaef::class.java)) {
            result.set("alaef", this.alaef as Serializable)
        } else {
            throw UnsupportedOperationException(ALaef::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
            // As in toBundle, a null product is still written so that the key exists for the
            // reader.
            result.set("selected_alaef_product", this.selectedAlaefProduct as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
            result.set("selected_alaef_product", this.selectedAlaefProduct as Serializable?)
        } else {
            throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("add", this.add)
        result.set("transluscent", this.transluscent)
        result.set("sliderValue", this.sliderValue)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ALaefDetailFragmentArgs {
            // Setting the class loader lets the bundle instantiate the app's own Parcelable
            // classes when it unparcels the alaef and product entries.
            bundle.classLoader = ALaefDetailFragmentArgs::class.java.classLoader
            val alaef: ALaef?
            if (bundle.containsKey("alaef")) {
                // Only the declared class is checked here; the stored value itself is cast to
                // ALaef, so a value of another type under this key raises ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ALaef::class.java) || Serializable::class.java.isAssignableFrom(ALaef::class.java)) {
                    alaef = bundle.get("alaef") as ALaef?
                    if (alaef == null) {
                        throw IllegalArgumentException("Argument \"alaef\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ALaef::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"alaef\" is missing and does not have an android:defaultValue")
            }
            val selectedALaefProduct: Product?
            if (bundle.containsKey("selected_alaef_product")) {
                if (!Parcelable::class.java.isAssignableFrom(Product::class.java) && !Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike alaef, a null product is accepted; only a missing key is an error.
                selectedALaefProduct = bundle.get("selected_alaef_product") as Product?
            } else {
                throw IllegalArgumentException("Required argument \"selected_alaef_product\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle with alaef, selected_alaef_product and sliderValue 0.5 but without
            // add or transluscent yields add = true, transluscent = false and sliderValue = 0.5;
            // dropping sliderValue instead throws IllegalArgumentException.
            return ALaefDetailFragmentArgs(
                alaef = alaef!!,
                selectedAlaefProduct = selectedALaefProduct,
                add = if (bundle.containsKey("add")) bundle.getBoolean("add") else true,
                transluscent = if (bundle.containsKey("transluscent")) bundle.getBoolean("transluscent") else false,
                sliderValue = if (bundle.containsKey("sliderValue")) bundle.getFloat("sliderValue") else throw IllegalArgumentException("Required argument \"sliderValue\" is missing and does not have an android:defaultValue")
            
            )
        }

        /**
         * Applies the same presence and null rules as fromBundle without the class loader step; a
         * present but null add, transluscent or sliderValue throws here, whereas fromBundle reads
         * those through the primitive getters.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ALaefDetailFragmentArgs {
            val alaef: ALaef?
            if (savedStateHandle.contains("alaef")) {
                if (Parcelable::class.java.isAssignableFrom(ALaef::class.java) || Serializable::class.java.isAssignableFrom(ALaef::class.java)) {
                    alaef = savedStateHandle.get<ALaef>("alaef")
                    // A key that exists with a null value ends here, separately from the
                    // missing-key error.
                    if (alaef == null) {
                        throw IllegalArgumentException("Argument \"alaef\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ALaef::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"alaef\" is missing and does not have an android:defaultValue")
            }
            val selectedAlaefProduct: Product?
            if (savedStateHandle.contains("selected_alaef_product")) {
                if ((Parcelable::class.java.isAssignableFrom(Product::class.java) || Serializable::class.java.isAssignableFrom(Product::class.java))) {
                    // A null product is accepted as long as the key exists.
                    selectedAlaefProduct = savedStateHandle.get<Product>("selected_alaef_product")
                } else {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selected_alaef_product\" is missing and does not have an android:defaultValue")
            }
            // For each boolean or float that is present, ?.let { it } passes the value through and
            // the elvis turns a null into IllegalArgumentException; a missing add or transluscent
            // becomes true or false, and a missing sliderValue throws.
            return ALaefDetailFragmentArgs(
                alaef = alaef!!,
                selectedAlaefProduct = selectedAlaefProduct,
                add = if (savedStateHandle.contains("add")) savedStateHandle.get<Boolean>("add") ?.let { it } ?: throw IllegalArgumentException("Argument \"add\" of type boolean does not support null values") else true,
                transluscent = if (savedStateHandle.contains("transluscent")) savedStateHandle.get<Boolean>("transluscent") ?.let { it } ?: throw IllegalArgumentException("Argument \"transluscent\" of type boolean does not support null values") else false,
                sliderValue = if (savedStateHandle.contains("sliderValue")) savedStateHandle.get<Float>("sliderValue") ?.let { it } ?: throw IllegalArgumentException("Argument \"sliderValue\" of type float does not support null values") else throw IllegalArgumentException("Required argument \"sliderValue\" is missing and does not have an android:defaultValue")

            )
        }
    }
}

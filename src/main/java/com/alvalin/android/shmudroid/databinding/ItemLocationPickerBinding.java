/*
 * Binds one entry of the location picker list, a ConstraintLayout root with a city label, a county
 * label, a favorite icon and a plain view. inflate creates the tree and calls bind. bind also
 * accepts a tree that already exists. bind checks the four children in order and throws, naming
 * the first missing id. The root is cast only after every lookup succeeds.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class ItemLocationPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so no cast is needed to use constraint-layout
   * methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationPickerLocationCity;

  @NonNull
  public final TextView locationPickerLocationCounty;

  /**
   * An ImageView, unlike the two text fields. A different widget type under this id fails the
   * assignment in bind.
   */
  @NonNull
  public final ImageView locationPickerLocationFavorite;

  /**
   * Declared as a plain View, so only View methods are available on it without casting.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, after confirming all four children exist.
   */
  private ItemLocationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationPickerLocationCity, @NonNull TextView locationPickerLocationCounty,
      @NonNull ImageView locationPickerLocationFavorite, @NonNull View view) {
    this.rootView = rootView;
    this.locationPickerLocationCity = locationPickerLocationCity;
    this.locationPickerLocationCounty = locationPickerLocationCounty;
    this.locationPickerLocationFavorite = locationPickerLocationFavorite;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root. If attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_location_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout missing a view can fail after the root has joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemLocationPickerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Every break jumps past the return to the throw. A complete pass always returns inside the
    // block.
    missingId: {
      id = R.id.location_picker_location_city;
      // A missing id yields null, not an exception, and the check below converts it into a break.
      TextView locationPickerLocationCity = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerLocationCity == null) {
        break missingId;
      }

      id = R.id.location_picker_location_county;
      TextView locationPickerLocationCounty = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerLocationCounty == null) {
        break missingId;
      }

      id = R.id.location_picker_location_favorite;
      ImageView locationPickerLocationFavorite = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerLocationFavorite == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after all
      // four children were found.
      return new ItemLocationPickerBinding((ConstraintLayout) rootView, locationPickerLocationCity,
          locationPickerLocationCounty, locationPickerLocationFavorite, view);
    }
    // Converts the integer id into its resource name so the message identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals an incomplete layout; nothing null is dereferenced here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

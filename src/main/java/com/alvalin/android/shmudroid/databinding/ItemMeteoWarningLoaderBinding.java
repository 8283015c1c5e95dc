/*
 * Binds the item_meteo_warning_loader card: an icon, a location text, a type-level text and three
 * views typed only as View (view2, view3, view4). inflate creates the layout and passes its root
 * to bind. bind looks up the six children by id in order and throws on the first missing one, so a
 * returned binding always has every field set. It uses the same icon, location and type-level ids
 * as the full warning card binding, but resolves them against its own layout.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemMeteoWarningLoaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView meteoWarningIcon;

  @NonNull
  public final TextView meteoWarningLocation;

  @NonNull
  public final TextView meteoWarningTypelevel;

  /**
   * Typed only as View, so any widget with this id satisfies bind, and callers need a cast for
   * widget-specific methods.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private; bind is the only caller, and it calls it only after all six lookups succeed.
   */
  private ItemMeteoWarningLoaderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView meteoWarningIcon, @NonNull TextView meteoWarningLocation,
      @NonNull TextView meteoWarningTypelevel, @NonNull View view2, @NonNull View view3,
      @NonNull View view4) {
    this.rootView = rootView;
    this.meteoWarningIcon = meteoWarningIcon;
    this.meteoWarningLocation = meteoWarningLocation;
    this.meteoWarningTypelevel = meteoWarningTypelevel;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeteoWarningLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeteoWarningLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the return value is the inflated card.
    // Attaching, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_meteo_warning_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeteoWarningLoaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.meteo_warning_icon;
      ImageView meteoWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningIcon == null) {
        break missingId;
      }

      id = R.id.meteo_warning_location;
      TextView meteoWarningLocation = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningLocation == null) {
        break missingId;
      }

      id = R.id.meteo_warning_typelevel;
      TextView meteoWarningTypelevel = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningTypelevel == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // This binding has no wrapper field; the root is only cast here. The cast throws
      // ClassCastException if the layout's root is not a MaterialCardView.
      return new ItemMeteoWarningLoaderBinding((MaterialCardView) rootView, meteoWarningIcon,
          meteoWarningLocation, meteoWarningTypelevel, view2, view3, view4);
    }
    // Example: if view3 is missing but view2 is present, id equals R.id.view3 at the break, and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

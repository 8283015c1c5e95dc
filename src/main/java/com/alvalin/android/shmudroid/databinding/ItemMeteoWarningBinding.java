/*
 * Wraps one inflated item_meteo_warning card and keeps direct references to its two duration
 * texts, icon, location, start-in text, warning text and type-level text, so callers read fields
 * instead of searching the tree. Either inflate overload builds the layout and hands its root to
 * bind. bind can also be called alone on a view inflated elsewhere. It resolves seven children by
 * id in a fixed order and throws on the first one absent. Every field is final and set once in the
 * private constructor, so an instance exists only when all required views were found.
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

public final class ItemMeteoWarningBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView meteoWarningDurationFrom;

  @NonNull
  public final TextView meteoWarningDurationTo;

  @NonNull
  public final ImageView meteoWarningIcon;

  @NonNull
  public final TextView meteoWarningLocation;

  @NonNull
  public final TextView meteoWarningStartIn;

  @NonNull
  public final TextView meteoWarningText;

  @NonNull
  public final TextView meteoWarningTypelevel;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView meteoWarningWrapper;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemMeteoWarningBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView meteoWarningDurationFrom, @NonNull TextView meteoWarningDurationTo,
      @NonNull ImageView meteoWarningIcon, @NonNull TextView meteoWarningLocation,
      @NonNull TextView meteoWarningStartIn, @NonNull TextView meteoWarningText,
      @NonNull TextView meteoWarningTypelevel, @NonNull MaterialCardView meteoWarningWrapper) {
    this.rootView = rootView;
    this.meteoWarningDurationFrom = meteoWarningDurationFrom;
    this.meteoWarningDurationTo = meteoWarningDurationTo;
    this.meteoWarningIcon = meteoWarningIcon;
    this.meteoWarningLocation = meteoWarningLocation;
    this.meteoWarningStartIn = meteoWarningStartIn;
    this.meteoWarningText = meteoWarningText;
    this.meteoWarningTypelevel = meteoWarningTypelevel;
    this.meteoWarningWrapper = meteoWarningWrapper;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the card is created without a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemMeteoWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeteoWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated card; with true the inflater would return
    // parent instead. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_meteo_warning, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeteoWarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup break straight to the error path below, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.meteo_warning_duration_from;
      TextView meteoWarningDurationFrom = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningDurationFrom == null) {
        break missingId;
      }

      id = R.id.meteo_warning_duration_to;
      TextView meteoWarningDurationTo = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningDurationTo == null) {
        break missingId;
      }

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

      id = R.id.meteo_warning_start_in;
      TextView meteoWarningStartIn = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningStartIn == null) {
        break missingId;
      }

      id = R.id.meteo_warning_text;
      TextView meteoWarningText = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningText == null) {
        break missingId;
      }

      id = R.id.meteo_warning_typelevel;
      TextView meteoWarningTypelevel = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningTypelevel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView. It runs only
      // after all seven child lookups succeed.
      MaterialCardView meteoWarningWrapper = (MaterialCardView) rootView;

      return new ItemMeteoWarningBinding((MaterialCardView) rootView, meteoWarningDurationFrom,
          meteoWarningDurationTo, meteoWarningIcon, meteoWarningLocation, meteoWarningStartIn,
          meteoWarningText, meteoWarningTypelevel, meteoWarningWrapper);
    }
    // Example: if meteo_warning_icon is absent while both duration views exist, the break happens
    // with id equal to R.id.meteo_warning_icon, so that name is resolved here. When several views
    // are absent, the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying the resource name, never as
    // a null field on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

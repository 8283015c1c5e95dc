/*
 * Binds item_radar_loader, a MaterialCardView holding a map area, a slider and three text views.
 * It uses the radar ids radars_created, radars_map, radars_slider, tw_location and tw_type, but
 * declares radarsMap as a plain View and has no overlay, control or wrapper fields. inflate
 * creates the layout and hands the root to bind. bind casts the root first, then finds five
 * children by id, throwing with the first missing one's resource name.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.alvalin.android.shmudroid.R;

public final class ItemRadarLoaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root; bind fills it with a cast.
   */
  @NonNull
  public final MaterialCardView radarsCard;

  @NonNull
  public final TextView radarsCreated;

  /**
   * Typed only as View, so any widget with the radars_map id satisfies bind here.
   */
  @NonNull
  public final View radarsMap;

  @NonNull
  public final Slider radarsSlider;

  @NonNull
  public final TextView twLocation;

  @NonNull
  public final TextView twType;

  /**
   * Private; bind passes the root twice, as rootView and as radarsCard.
   */
  private ItemRadarLoaderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView radarsCard, @NonNull TextView radarsCreated,
      @NonNull View radarsMap, @NonNull Slider radarsSlider, @NonNull TextView twLocation,
      @NonNull TextView twType) {
    this.rootView = rootView;
    this.radarsCard = radarsCard;
    this.radarsCreated = radarsCreated;
    this.radarsMap = radarsMap;
    this.radarsSlider = radarsSlider;
    this.twLocation = twLocation;
    this.twType = twType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadarLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadarLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root the inflated card. Attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_radar_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadarLoaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because the cast comes first, a root that is not a MaterialCardView throws
    // ClassCastException before any child is looked up.
    missingId: {
      MaterialCardView radarsCard = (MaterialCardView) rootView;

      id = R.id.radars_created;
      TextView radarsCreated = ViewBindings.findChildViewById(rootView, id);
      if (radarsCreated == null) {
        break missingId;
      }

      id = R.id.radars_map;
      View radarsMap = ViewBindings.findChildViewById(rootView, id);
      if (radarsMap == null) {
        break missingId;
      }

      id = R.id.radars_slider;
      Slider radarsSlider = ViewBindings.findChildViewById(rootView, id);
      if (radarsSlider == null) {
        break missingId;
      }

      id = R.id.tw_location;
      TextView twLocation = ViewBindings.findChildViewById(rootView, id);
      if (twLocation == null) {
        break missingId;
      }

      id = R.id.tw_type;
      TextView twType = ViewBindings.findChildViewById(rootView, id);
      if (twType == null) {
        break missingId;
      }

      return new ItemRadarLoaderBinding((MaterialCardView) rootView, radarsCard, radarsCreated,
          radarsMap, radarsSlider, twLocation, twType);
    }
    // Example: with tw_type missing and the other four present, id is R.id.tw_type at the break,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

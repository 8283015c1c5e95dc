/*
 * Binds item_radar, a MaterialCardView holding a map view inside a wrapper frame, an overlay
 * image, rewind and forward images, a ConstraintLayout Group, a slider and three text views.
 * inflate builds the layout and passes its root to bind. bind walks ten ids in a fixed order,
 * casting the root partway through, and throws with the resource name of the first missing view.
 * radarsCard and getRoot return the same object, so callers may use either to reach the card.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.huawei.MapWrapperView;

public final class ItemRadarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView mapOverlay;

  /**
   * A Group is itself a View in the layout, so it is looked up by id like the other children. If
   * its entry is missing, bind fails the same way.
   */
  @NonNull
  public final Group radarControlsGroup;

  @NonNull
  public final ImageView radarForward;

  @NonNull
  public final ImageView radarRewind;

  /**
   * Same object as the root, set in bind by a cast rather than an id lookup.
   */
  @NonNull
  public final MaterialCardView radarsCard;

  @NonNull
  public final TextView radarsCreated;

  /**
   * Resolved separately from radarsMapWrapper. Both ids must exist, and bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final MapWrapperView radarsMap;

  @NonNull
  public final FrameLayout radarsMapWrapper;

  @NonNull
  public final Slider radarsSlider;

  @NonNull
  public final TextView twLocation;

  @NonNull
  public final TextView twType;

  /**
   * Private; bind passes the root twice, once as rootView and once as radarsCard.
   */
  private ItemRadarBinding(@NonNull MaterialCardView rootView, @NonNull ImageView mapOverlay,
      @NonNull Group radarControlsGroup, @NonNull ImageView radarForward,
      @NonNull ImageView radarRewind, @NonNull MaterialCardView radarsCard,
      @NonNull TextView radarsCreated, @NonNull MapWrapperView radarsMap,
      @NonNull FrameLayout radarsMapWrapper, @NonNull Slider radarsSlider,
      @NonNull TextView twLocation, @NonNull TextView twType) {
    this.rootView = rootView;
    this.mapOverlay = mapOverlay;
    this.radarControlsGroup = radarControlsGroup;
    this.radarForward = radarForward;
    this.radarRewind = radarRewind;
    this.radarsCard = radarsCard;
    this.radarsCreated = radarsCreated;
    this.radarsMap = radarsMap;
    this.radarsMapWrapper = radarsMapWrapper;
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
  public static ItemRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the card. attachToParent is applied below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run overlay, controls group, forward, rewind, then the card cast, then created, map,
    // map wrapper, slider, location and type. When several views are missing, the earliest id in
    // this sequence is reported.
    missingId: {
      id = R.id.map_overlay;
      ImageView mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.radar_controls_group;
      Group radarControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (radarControlsGroup == null) {
        break missingId;
      }

      id = R.id.radar_forward;
      ImageView radarForward = ViewBindings.findChildViewById(rootView, id);
      if (radarForward == null) {
        break missingId;
      }

      id = R.id.radar_rewind;
      ImageView radarRewind = ViewBindings.findChildViewById(rootView, id);
      if (radarRewind == null) {
        break missingId;
      }

      // Runs after the overlay and control lookups. If any of those is missing, the
      // NullPointerException comes first. Otherwise a non-card root throws ClassCastException
      // here, before radars_created is searched.
      MaterialCardView radarsCard = (MaterialCardView) rootView;

      id = R.id.radars_created;
      TextView radarsCreated = ViewBindings.findChildViewById(rootView, id);
      if (radarsCreated == null) {
        break missingId;
      }

      id = R.id.radars_map;
      MapWrapperView radarsMap = ViewBindings.findChildViewById(rootView, id);
      if (radarsMap == null) {
        break missingId;
      }

      id = R.id.radars_map_wrapper;
      FrameLayout radarsMapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (radarsMapWrapper == null) {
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

      return new ItemRadarBinding((MaterialCardView) rootView, mapOverlay, radarControlsGroup,
          radarForward, radarRewind, radarsCard, radarsCreated, radarsMap, radarsMapWrapper,
          radarsSlider, twLocation, twType);
    }
    // Example: a layout with every view but radars_slider breaks right after radars_map_wrapper
    // succeeds, with id set to R.id.radars_slider, which is the name resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

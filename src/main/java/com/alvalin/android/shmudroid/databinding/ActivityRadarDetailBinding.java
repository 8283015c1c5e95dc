/*
 * Wraps the views of the radar detail layout so callers reach them as typed fields instead of
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind resolves the
 * ten required child views in a fixed order and builds the holder only when all of them are found.
 * The first absent view aborts with a NullPointerException naming its resource. After construction
 * no field is reassigned, so each one stays pointed at the same view for the binding's lifetime.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.huawei.MapWrapperView;

public final class ActivityRadarDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; it is the same object as
   * itemWeathersContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot refer
   * to one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout itemWeathersContainer;

  @NonNull
  public final Group radarControlsGroup;

  @NonNull
  public final ImageView radarForward;

  @NonNull
  public final ImageView radarRewind;

  @NonNull
  public final TextView radarsCreated;

  @NonNull
  public final MaterialCardView radarsInfoCard;

  @NonNull
  public final MapWrapperView radarsMap;

  @NonNull
  public final Slider radarsSlider;

  @NonNull
  public final TextView radarsTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRadarDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout itemWeathersContainer,
      @NonNull Group radarControlsGroup, @NonNull ImageView radarForward,
      @NonNull ImageView radarRewind, @NonNull TextView radarsCreated,
      @NonNull MaterialCardView radarsInfoCard, @NonNull MapWrapperView radarsMap,
      @NonNull Slider radarsSlider, @NonNull TextView radarsTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.itemWeathersContainer = itemWeathersContainer;
    this.radarControlsGroup = radarControlsGroup;
    this.radarForward = radarForward;
    this.radarRewind = radarRewind;
    this.radarsCreated = radarsCreated;
    this.radarsInfoCard = radarsInfoCard;
    this.radarsMap = radarsMap;
    this.radarsSlider = radarsSlider;
    this.radarsTitle = radarsTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityRadarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent; parent, when given, only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_radar_detail, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in declaration order and stops at the first one not found; the
   * root must be a CoordinatorLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityRadarDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a break, the error path knows which
    // view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and falling
    // through to the throw below; success returns from inside it.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root doubles as this container, so no lookup can fail here and id is not updated.
      CoordinatorLayout itemWeathersContainer = (CoordinatorLayout) rootView;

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

      id = R.id.radars_created;
      TextView radarsCreated = ViewBindings.findChildViewById(rootView, id);
      if (radarsCreated == null) {
        break missingId;
      }

      id = R.id.radars_info_card;
      MaterialCardView radarsInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (radarsInfoCard == null) {
        break missingId;
      }

      id = R.id.radars_map;
      MapWrapperView radarsMap = ViewBindings.findChildViewById(rootView, id);
      if (radarsMap == null) {
        break missingId;
      }

      id = R.id.radars_slider;
      Slider radarsSlider = ViewBindings.findChildViewById(rootView, id);
      if (radarsSlider == null) {
        break missingId;
      }

      id = R.id.radars_title;
      TextView radarsTitle = ViewBindings.findChildViewById(rootView, id);
      if (radarsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new ActivityRadarDetailBinding((CoordinatorLayout) rootView, appbar,
          itemWeathersContainer, radarControlsGroup, radarForward, radarRewind, radarsCreated,
          radarsInfoCard, radarsMap, radarsSlider, radarsTitle, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // radar_rewind view yields a message ending in id/radar_rewind, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_alaef layout to typed fields. The layout is a MaterialCardView with rewind and
 * forward ImageViews, two more image views, run and step date texts, a type name text, a Slider
 * and a ConstraintLayout Group of controls. The inflate overloads pass the root to bind, which
 * looks up nine children in field order and stops at the first one that is absent. The root card
 * is reachable both through getRoot and through alaefsCard.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemAlaefBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to the views it references rather
   * than to a view of its own.
   */
  @NonNull
  public final Group alaefControlsGroup;

  @NonNull
  public final ImageView alaefForward;

  @NonNull
  public final ImageView alaefIw;

  @NonNull
  public final ImageView alaefIwDummy;

  @NonNull
  public final ImageView alaefRewind;

  @NonNull
  public final TextView alaefRunDateTv;

  @NonNull
  public final TextView alaefStepDateTv;

  /**
   * The root card itself, the same object getRoot returns, not a nested card.
   */
  @NonNull
  public final MaterialCardView alaefsCard;

  @NonNull
  public final Slider alaefsSlider;

  @NonNull
  public final TextView typeNameTv;

  private ItemAlaefBinding(@NonNull MaterialCardView rootView,
      @NonNull Group alaefControlsGroup, @NonNull ImageView alaefForward,
      @NonNull ImageView alaefIw, @NonNull ImageView alaefIwDummy, @NonNull ImageView alaefRewind,
      @NonNull TextView alaefRunDateTv, @NonNull TextView alaefStepDateTv,
      @NonNull MaterialCardView alaefsCard, @NonNull Slider alaefsSlider,
      @NonNull TextView typeNameTv) {
    this.rootView = rootView;
    this.alaefControlsGroup = alaefControlsGroup;
    this.alaefForward = alaefForward;
    this.alaefIw = alaefIw;
    this.alaefIwDummy = alaefIwDummy;
    this.alaefRewind = alaefRewind;
    this.alaefRunDateTv = alaefRunDateTv;
    this.alaefStepDateTv = alaefStepDateTv;
    this.alaefsCard = alaefsCard;
    this.alaefsSlider = alaefsSlider;
    this.typeNameTv = typeNameTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlaefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlaefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below and only on request, so
    // the view given to bind is the layout's own root.
    View root = inflater.inflate(R.layout.item_alaef, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlaefBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each lookup writes id first. If everything through alaef_iw_dummy is found but
      // alaef_rewind is not, id is left at alaef_rewind and the message names it.
      id = R.id.alaef_controls_group;
      Group alaefControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (alaefControlsGroup == null) {
        break missingId;
      }

      id = R.id.alaef_forward;
      ImageView alaefForward = ViewBindings.findChildViewById(rootView, id);
      if (alaefForward == null) {
        break missingId;
      }

      id = R.id.alaef_iw;
      ImageView alaefIw = ViewBindings.findChildViewById(rootView, id);
      if (alaefIw == null) {
        break missingId;
      }

      id = R.id.alaef_iw_dummy;
      ImageView alaefIwDummy = ViewBindings.findChildViewById(rootView, id);
      if (alaefIwDummy == null) {
        break missingId;
      }

      id = R.id.alaef_rewind;
      ImageView alaefRewind = ViewBindings.findChildViewById(rootView, id);
      if (alaefRewind == null) {
        break missingId;
      }

      id = R.id.alaef_run_date_tv;
      TextView alaefRunDateTv = ViewBindings.findChildViewById(rootView, id);
      if (alaefRunDateTv == null) {
        break missingId;
      }

      id = R.id.alaef_step_date_tv;
      TextView alaefStepDateTv = ViewBindings.findChildViewById(rootView, id);
      if (alaefStepDateTv == null) {
        break missingId;
      }

      // Taken by cast instead of lookup, since findChildViewById searches only the root's
      // children; a root that is not a MaterialCardView throws ClassCastException.
      MaterialCardView alaefsCard = (MaterialCardView) rootView;

      id = R.id.alaefs_slider;
      Slider alaefsSlider = ViewBindings.findChildViewById(rootView, id);
      if (alaefsSlider == null) {
        break missingId;
      }

      id = R.id.type_name_tv;
      TextView typeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (typeNameTv == null) {
        break missingId;
      }

      return new ItemAlaefBinding((MaterialCardView) rootView, alaefControlsGroup, alaefForward,
          alaefIw, alaefIwDummy, alaefRewind, alaefRunDateTv, alaefStepDateTv, alaefsCard,
          alaefsSlider, typeNameTv);
    }
    // Reached only by a break, so id is the first missing view in field order; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

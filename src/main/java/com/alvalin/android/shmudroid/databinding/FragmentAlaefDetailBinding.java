/*
 * Inflates fragment_alaef_detail and binds fourteen views under a ConstraintLayout root, among
 * them a Group, a PhotoView, a Material Slider, a ChipGroup, a MaterialCardView, a
 * HorizontalScrollView and a LinearLayout. bind resolves thirteen of them by ID in a fixed order
 * and takes alaefWrapper from the root itself, so alaefWrapper and getRoot() return the same
 * object. The constructor runs only after every lookup succeeds. The first lookup that returns
 * null aborts bind with an exception naming that ID.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.alvalin.android.shmudroid.R;

public final class FragmentAlaefDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a View subclass, so it is found by ID the same way as the visible
   * widgets.
   */
  @NonNull
  public final Group alaefControlsGroup;

  @NonNull
  public final ImageView alaefForward;

  @NonNull
  public final MaterialCardView alaefInfoCard;

  @NonNull
  public final PhotoView alaefIv;

  @NonNull
  public final ImageView alaefRewind;

  @NonNull
  public final TextView alaefRunDateTv;

  @NonNull
  public final Slider alaefSlider;

  @NonNull
  public final ChipGroup alaefStatsTypeChipGroup;

  @NonNull
  public final TextView alaefStepDateTv;

  @NonNull
  public final TextView alaefTitle;

  /**
   * The same object as rootView; no ID lookup backs it.
   */
  @NonNull
  public final ConstraintLayout alaefWrapper;

  @NonNull
  public final ImageView dummyView;

  @NonNull
  public final HorizontalScrollView horrizontalScrollView;

  @NonNull
  public final LinearLayout sliderControlContainer;

  /**
   * Private, so instances come only from bind, after all thirteen lookups have returned non-null.
   */
  private FragmentAlaefDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group alaefControlsGroup, @NonNull ImageView alaefForward,
      @NonNull MaterialCardView alaefInfoCard, @NonNull PhotoView alaefIv,
      @NonNull ImageView alaefRewind, @NonNull TextView alaefRunDateTv,
      @NonNull Slider alaefSlider, @NonNull ChipGroup alaefStatsTypeChipGroup,
      @NonNull TextView alaefStepDateTv, @NonNull TextView alaefTitle,
      @NonNull ConstraintLayout alaefWrapper, @NonNull ImageView dummyView,
      @NonNull HorizontalScrollView horrizontalScrollView,
      @NonNull LinearLayout sliderControlContainer) {
    this.rootView = rootView;
    this.alaefControlsGroup = alaefControlsGroup;
    this.alaefForward = alaefForward;
    this.alaefInfoCard = alaefInfoCard;
    this.alaefIv = alaefIv;
    this.alaefRewind = alaefRewind;
    this.alaefRunDateTv = alaefRunDateTv;
    this.alaefSlider = alaefSlider;
    this.alaefStatsTypeChipGroup = alaefStatsTypeChipGroup;
    this.alaefStepDateTv = alaefStepDateTv;
    this.alaefTitle = alaefTitle;
    this.alaefWrapper = alaefWrapper;
    this.dummyView = dummyView;
    this.horrizontalScrollView = horrizontalScrollView;
    this.sliderControlContainer = sliderControlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters have no container to be resolved against.
   */
  @NonNull
  public static FragmentAlaefDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlaefDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_alaef_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlaefDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out here with id set to the failing ID, skipping the constructor.
    missingId: {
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

      id = R.id.alaef_info_card;
      MaterialCardView alaefInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (alaefInfoCard == null) {
        break missingId;
      }

      id = R.id.alaef_iv;
      // The assignment casts the lookup result to PhotoView, so a view of another class under
      // alaef_iv throws ClassCastException instead of the missing-view error.
      PhotoView alaefIv = ViewBindings.findChildViewById(rootView, id);
      if (alaefIv == null) {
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

      id = R.id.alaef_slider;
      Slider alaefSlider = ViewBindings.findChildViewById(rootView, id);
      if (alaefSlider == null) {
        break missingId;
      }

      id = R.id.alaef_stats_type_chip_group;
      ChipGroup alaefStatsTypeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (alaefStatsTypeChipGroup == null) {
        break missingId;
      }

      id = R.id.alaef_step_date_tv;
      TextView alaefStepDateTv = ViewBindings.findChildViewById(rootView, id);
      if (alaefStepDateTv == null) {
        break missingId;
      }

      id = R.id.alaef_title;
      TextView alaefTitle = ViewBindings.findChildViewById(rootView, id);
      if (alaefTitle == null) {
        break missingId;
      }

      // This cast sits between lookups and has no null check. A wrong root type is detected only
      // after the ten lookups before it have succeeded.
      ConstraintLayout alaefWrapper = (ConstraintLayout) rootView;

      id = R.id.dummyView;
      ImageView dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      // The ID is spelled horrizontal_scroll_view, and the field name follows that spelling.
      id = R.id.horrizontal_scroll_view;
      HorizontalScrollView horrizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horrizontalScrollView == null) {
        break missingId;
      }

      id = R.id.slider_control_container;
      LinearLayout sliderControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderControlContainer == null) {
        break missingId;
      }

      // The root was already cast for alaefWrapper, so this second cast cannot fail once bind
      // reaches it.
      return new FragmentAlaefDetailBinding((ConstraintLayout) rootView, alaefControlsGroup,
          alaefForward, alaefInfoCard, alaefIv, alaefRewind, alaefRunDateTv, alaefSlider,
          alaefStatsTypeChipGroup, alaefStepDateTv, alaefTitle, alaefWrapper, dummyView,
          horrizontalScrollView, sliderControlContainer);
    }
    // The message carries the full resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

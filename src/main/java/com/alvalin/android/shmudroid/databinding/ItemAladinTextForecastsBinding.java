/*
 * Binds the item_aladin_text_forecasts layout, a ConstraintLayout holding a title, an info button,
 * a ScreenRelativeRecyclerView list and a ShimmerFrameLayout, to typed fields. Both inflate
 * overloads end in bind, which resolves each child in field order and stops at the first one it
 * cannot find. The same root object is exposed twice, through getRoot and through
 * itemForecastsContainer, so either reference changes the one container.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.ScreenRelativeRecyclerView;

public final class ItemAladinTextForecastsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScreenRelativeRecyclerView aladinTextForecastsList;

  @NonNull
  public final TextView aladinTitleTv;

  @NonNull
  public final ImageView infoBt;

  /**
   * Holds the root ConstraintLayout itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemForecastsContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemAladinTextForecastsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScreenRelativeRecyclerView aladinTextForecastsList,
      @NonNull TextView aladinTitleTv, @NonNull ImageView infoBt,
      @NonNull ConstraintLayout itemForecastsContainer,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.aladinTextForecastsList = aladinTextForecastsList;
    this.aladinTitleTv = aladinTitleTv;
    this.infoBt = infoBt;
    this.itemForecastsContainer = itemForecastsContainer;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinTextForecastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinTextForecastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater builds layout params from it. Passing false for attachment
    // keeps the returned view as the layout root, so bind can cast it.
    View root = inflater.inflate(R.layout.item_aladin_text_forecasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinTextForecastsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so with both the list and the shimmer layout missing, the
      // message names aladin_text_forecasts_list, the first one checked.
      id = R.id.aladin_text_forecasts_list;
      ScreenRelativeRecyclerView aladinTextForecastsList = ViewBindings.findChildViewById(rootView, id);
      if (aladinTextForecastsList == null) {
        break missingId;
      }

      id = R.id.aladin_title_tv;
      TextView aladinTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aladinTitleTv == null) {
        break missingId;
      }

      id = R.id.info_bt;
      ImageView infoBt = ViewBindings.findChildViewById(rootView, id);
      if (infoBt == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, because findChildViewById searches only below
      // the view it is given; a root of another type throws ClassCastException.
      ConstraintLayout itemForecastsContainer = (ConstraintLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ItemAladinTextForecastsBinding((ConstraintLayout) rootView,
          aladinTextForecastsList, aladinTitleTv, infoBt, itemForecastsContainer, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

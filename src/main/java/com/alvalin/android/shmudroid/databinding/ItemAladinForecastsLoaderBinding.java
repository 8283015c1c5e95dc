/*
 * Binds R.layout.item_aladin_forecasts_loader, a LinearLayout holding two RelativeLayouts and a
 * ShimmerFrameLayout. inflate builds it, and bind casts the root and then looks up the three
 * children by id. itemForecastsContainer and getRoot return the same root object. The first child
 * that is missing is named in a NullPointerException.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvalin.android.shmudroid.R;

public final class ItemAladinForecastsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemForecastsContainer;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemAladinForecastsLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemForecastsContainer, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.itemForecastsContainer = itemForecastsContainer;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinForecastsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinForecastsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the LinearLayout itself, which bind casts. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_aladin_forecasts_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinForecastsLoaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The root cast comes first and cannot break out, because no id has been tried yet. Only the
    // three lookups below set id and may break.
    missingId: {
      LinearLayout itemForecastsContainer = (LinearLayout) rootView;

      // For example, if only relativeLayout2 is missing, the relativeLayout lookup passes, id is
      // set to relativeLayout2, and the shimmer lookup never runs.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      // The search is limited to views under this rootView, so the shimmer found is the one inside
      // this layout's tree.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root field and itemForecastsContainer
      // hold the same object.
      return new ItemAladinForecastsLoaderBinding((LinearLayout) rootView, itemForecastsContainer,
          relativeLayout, relativeLayout2, shimmerLayout);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_aladin_text_forecasts_loader layout, a LinearLayout root with two RelativeLayouts
 * and a ShimmerFrameLayout, to typed fields. The inflate overloads feed the inflated root into
 * bind. bind casts the root, then finds each child by id, throwing with the resource name of the
 * first absent one.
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

public final class ItemAladinTextForecastsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout, the same object getRoot returns, not to a separate child.
   */
  @NonNull
  public final LinearLayout itemForecastsContainer;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemAladinTextForecastsLoaderBinding(@NonNull LinearLayout rootView,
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
  public static ItemAladinTextForecastsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinTextForecastsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_aladin_text_forecasts_loader, parent, false);
    if (attachToParent) {
      // Attached by hand only after inflating with attachToRoot false, so the value passed to bind
      // is the layout's root and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinTextForecastsLoaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Cast before any lookup and without setting id, because the root is the view itself and
      // findChildViewById would not find it; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout itemForecastsContainer = (LinearLayout) rootView;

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

      // Reached only when both RelativeLayouts were found; if this view is missing, id already
      // holds shimmer_layout and the message names it.
      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ItemAladinTextForecastsLoaderBinding((LinearLayout) rootView, itemForecastsContainer,
          relativeLayout, relativeLayout2, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

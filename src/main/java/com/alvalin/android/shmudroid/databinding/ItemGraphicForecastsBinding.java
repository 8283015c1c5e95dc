/*
 * Binds the forecast list section, whose root is a LinearLayout holding a shimmer layout, a text
 * view and a list view. inflate builds the tree and calls bind. bind looks up three children by id
 * and throws, naming the first missing one. The root doubles as itemForecastsContainer, so that
 * field and getRoot return the same object.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.ScreenRelativeRecyclerView;

public final class ItemGraphicForecastsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's ScreenRelativeRecyclerView, so a different view class under this id
   * makes the assignment in bind fail with a ClassCastException.
   */
  @NonNull
  public final ScreenRelativeRecyclerView graphicForecastsList;

  /**
   * The root itself, not a separate child. It is the same reference getRoot returns.
   */
  @NonNull
  public final LinearLayout itemForecastsContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textView;

  private ItemGraphicForecastsBinding(@NonNull LinearLayout rootView,
      @NonNull ScreenRelativeRecyclerView graphicForecastsList,
      @NonNull LinearLayout itemForecastsContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.graphicForecastsList = graphicForecastsList;
    this.itemForecastsContainer = itemForecastsContainer;
    this.shimmerLayout = shimmerLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicForecastsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicForecastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself is returned. A true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.item_graphic_forecasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a bind failure can follow a successful addView.
    return bind(root);
  }

  @NonNull
  public static ItemGraphicForecastsBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which is the missing one once a break occurs.
    int id;
    missingId: {
      id = R.id.graphic_forecasts_list;
      // A null result means no descendant has this id and sends control to the throw.
      ScreenRelativeRecyclerView graphicForecastsList = ViewBindings.findChildViewById(rootView, id);
      if (graphicForecastsList == null) {
        break missingId;
      }

      // Cast only after the list lookup succeeds, so a missing list is reported before a wrong
      // root type.
      LinearLayout itemForecastsContainer = (LinearLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The second cast of the same root gives rootView, which is the same object as
      // itemForecastsContainer.
      return new ItemGraphicForecastsBinding((LinearLayout) rootView, graphicForecastsList,
          itemForecastsContainer, shimmerLayout, textView);
    }
    // Turns the failed id into its resource name so the message identifies the view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout lacking a required view; no null value was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_epsgram_forecasts layout to typed fields. Its ConstraintLayout root holds a
 * ScreenRelativeRecyclerView list, an info ImageView, a ShimmerFrameLayout and a title TextView.
 * inflate creates the views and passes the root to bind. bind looks up each child by id and stores
 * the views it found in a new binding; if any is missing, it throws with that view's resource
 * name.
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

public final class ItemEpsgramForecastsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScreenRelativeRecyclerView epsgramForecastsList;

  @NonNull
  public final ImageView infoBt;

  /**
   * Refers to the same ConstraintLayout object as rootView, since bind takes it from the root
   * rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout itemForecastsContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the only caller, and only once all four looked-up views are non-null.
   */
  private ItemEpsgramForecastsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScreenRelativeRecyclerView epsgramForecastsList, @NonNull ImageView infoBt,
      @NonNull ConstraintLayout itemForecastsContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.epsgramForecastsList = epsgramForecastsList;
    this.infoBt = infoBt;
    this.itemForecastsContainer = itemForecastsContainer;
    this.shimmerLayout = shimmerLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpsgramForecastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpsgramForecastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does so only when asked, so the
    // root returned here is always this item's own layout.
    View root = inflater.inflate(R.layout.item_epsgram_forecasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpsgramForecastsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.epsgram_forecasts_list;
      ScreenRelativeRecyclerView epsgramForecastsList = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastsList == null) {
        break missingId;
      }

      id = R.id.info_bt;
      ImageView infoBt = ViewBindings.findChildViewById(rootView, id);
      if (infoBt == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is assigned for it. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, before the remaining lookups
      // run.
      ConstraintLayout itemForecastsContainer = (ConstraintLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemEpsgramForecastsBinding((ConstraintLayout) rootView, epsgramForecastsList,
          infoBt, itemForecastsContainer, shimmerLayout, titleTv);
    }
    // id holds the value last assigned, which is the id whose lookup returned null, and it is
    // turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

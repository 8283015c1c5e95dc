/*
 * Binds R.layout.item_aladin_forecasts, a ConstraintLayout section holding a title, an info image,
 * a shimmer layout and a ScreenRelativeRecyclerView list. inflate builds it, and bind looks up
 * four children by id and wraps them. bind takes the root by casting, and both
 * itemForecastsContainer and getRoot refer to that same root object. A missing child stops bind at
 * the first absent id with a NullPointerException naming it.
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

public final class ItemAladinForecastsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScreenRelativeRecyclerView aladinForecastsList;

  @NonNull
  public final ImageView infoBt;

  /**
   * This is the same object as rootView: bind fills it from the root cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout itemForecastsContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleTv;

  private ItemAladinForecastsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScreenRelativeRecyclerView aladinForecastsList, @NonNull ImageView infoBt,
      @NonNull ConstraintLayout itemForecastsContainer,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.aladinForecastsList = aladinForecastsList;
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
  public static ItemAladinForecastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinForecastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the ConstraintLayout itself rather than parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_aladin_forecasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinForecastsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.aladin_forecasts_list;
      // The inferred type is ScreenRelativeRecyclerView, so a view under this id of another class
      // throws ClassCastException instead of breaking out.
      ScreenRelativeRecyclerView aladinForecastsList = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastsList == null) {
        break missingId;
      }

      id = R.id.info_bt;
      ImageView infoBt = ViewBindings.findChildViewById(rootView, id);
      if (infoBt == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast between the lookups. This step can throw
      // ClassCastException but never breaks out, and id still holds info_bt here.
      ConstraintLayout itemForecastsContainer = (ConstraintLayout) rootView;

      // The shimmer layout and the title are checked after the cast. For example, a layout missing
      // only the title passes the list, info and shimmer steps, then breaks with id set to
      // title_tv.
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

      return new ItemAladinForecastsBinding((ConstraintLayout) rootView, aladinForecastsList,
          infoBt, itemForecastsContainer, shimmerLayout, titleTv);
    }
    // The readable package:type/entry name of the failing id is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

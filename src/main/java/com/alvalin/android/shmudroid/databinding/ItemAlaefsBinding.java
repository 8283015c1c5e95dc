/*
 * Binds the item_alaefs layout, a ConstraintLayout with a title, an info button, a
 * ScreenRelativeRecyclerView and a ShimmerFrameLayout, to typed fields. Inflation ends in bind,
 * which finds each child by id in field order. If a child is missing, bind throws and names the
 * first missing one, so no binding is built. The root appears twice, as getRoot and as
 * itemWeathersContainer.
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

public final class ItemAlaefsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alaefsTitleTv;

  @NonNull
  public final ImageView infoBt;

  /**
   * The root ConstraintLayout itself rather than a child, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemWeathersContainer;

  @NonNull
  public final ScreenRelativeRecyclerView recycler;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemAlaefsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alaefsTitleTv, @NonNull ImageView infoBt,
      @NonNull ConstraintLayout itemWeathersContainer,
      @NonNull ScreenRelativeRecyclerView recycler,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.alaefsTitleTv = alaefsTitleTv;
    this.infoBt = infoBt;
    this.itemWeathersContainer = itemWeathersContainer;
    this.recycler = recycler;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlaefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlaefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root the parent's kind of layout params.
    // Passing false for attachment keeps the returned view as the root that bind expects.
    View root = inflater.inflate(R.layout.item_alaefs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlaefsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.alaefs_title_tv;
      TextView alaefsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alaefsTitleTv == null) {
        break missingId;
      }

      id = R.id.info_bt;
      ImageView infoBt = ViewBindings.findChildViewById(rootView, id);
      if (infoBt == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById looks only among the root's children; a root of
      // another type throws ClassCastException.
      ConstraintLayout itemWeathersContainer = (ConstraintLayout) rootView;

      id = R.id.recycler;
      ScreenRelativeRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Last lookup: with the recycler found but shimmer_layout absent, id ends at shimmer_layout
      // and the message names that view.
      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ItemAlaefsBinding((ConstraintLayout) rootView, alaefsTitleTv, infoBt,
          itemWeathersContainer, recycler, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

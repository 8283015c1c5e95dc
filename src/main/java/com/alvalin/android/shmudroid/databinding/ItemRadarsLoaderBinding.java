/*
 * Binds the item_radars_loader layout, whose root LinearLayout holds an included RelativeLayout
 * and a shimmer container, to typed fields. inflate builds the tree and hands it to bind. bind
 * returns a binding only when both children are found, and otherwise throws with the missing id's
 * resource name.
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

public final class ItemRadarsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout include;

  @NonNull
  public final LinearLayout itemWeathersContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemRadarsLoaderBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout include,
      @NonNull LinearLayout itemWeathersContainer, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.include = include;
    this.itemWeathersContainer = itemWeathersContainer;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadarsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadarsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only borrows parent for layout params. Adding
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_radars_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadarsLoaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out reports exactly the view that was absent.
    // Lookups stop at the first miss.
    missingId: {
      id = R.id.include;
      RelativeLayout include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      // itemWeathersContainer is the root itself, so it and getRoot() return the same object.
      LinearLayout itemWeathersContainer = (LinearLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ItemRadarsLoaderBinding((LinearLayout) rootView, include, itemWeathersContainer,
          shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

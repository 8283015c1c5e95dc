/*
 * Binds the placeholder forecast list section, a LinearLayout root holding two relative layouts, a
 * shimmer layout and a text view. inflate creates the tree and calls bind. bind casts the root
 * first and then resolves four children by id in order, throwing with the first missing one's
 * name. The root is also exposed as itemForecastsContainer, so that field and getRoot return the
 * same object.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvalin.android.shmudroid.R;

public final class ItemGraphicForecastsLoaderBinding implements ViewBinding {
  /**
   * Same object as itemForecastsContainer, which bind takes from the root directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemForecastsContainer;

  /**
   * Both relative layouts are required. If either is missing from the placeholder layout, bind
   * throws.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textView;

  /**
   * Private, so only bind, after checking every child, can create an instance.
   */
  private ItemGraphicForecastsLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemForecastsContainer, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.itemForecastsContainer = itemForecastsContainer;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.shimmerLayout = shimmerLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicForecastsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicForecastsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the root, not parent. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_graphic_forecasts_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A bind failure here can come after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemGraphicForecastsLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even if children are missing too. The reverse holds in the non-placeholder list binding,
      // which casts after its first lookup.
      LinearLayout itemForecastsContainer = (LinearLayout) rootView;

      // id is first assigned here. The cast above never breaks, so id is always set before any
      // break.
      id = R.id.relativeLayout;
      // Null means no descendant carries this id, and the check below sends control to the throw.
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
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same reference as itemForecastsContainer.
      return new ItemGraphicForecastsLoaderBinding((LinearLayout) rootView,
          itemForecastsContainer, relativeLayout, relativeLayout2, shimmerLayout, textView);
    }
    // Reports the resource name of the first missing view, for example
    // "com.alvalin.android.shmudroid:id/relativeLayout2".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception marks an incomplete layout, not a dereference of null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

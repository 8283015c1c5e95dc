/*
 * Binds item_meteo_warnings_loader, a LinearLayout root holding two RelativeLayouts and a shimmer
 * container. inflate builds the layout and passes the root to bind. bind casts the root first,
 * then finds the three children by id and throws with the resource name of the first one missing.
 * The root is also exposed as itemForecastsContainer.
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

public final class ItemMeteoWarningsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, filled by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout itemForecastsContainer;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Private; bind passes the root both as rootView and as itemForecastsContainer.
   */
  private ItemMeteoWarningsLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemForecastsContainer, @NonNull RelativeLayout relativeLayout3,
      @NonNull RelativeLayout relativeLayout4, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.itemForecastsContainer = itemForecastsContainer;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeteoWarningsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeteoWarningsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured on the next lines, where a null
    // parent would throw.
    View root = inflater.inflate(R.layout.item_meteo_warnings_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeteoWarningsLoaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cast below comes before any lookup, so a root of the wrong type throws
    // ClassCastException even when every child exists.
    missingId: {
      LinearLayout itemForecastsContainer = (LinearLayout) rootView;

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ItemMeteoWarningsLoaderBinding((LinearLayout) rootView, itemForecastsContainer,
          relativeLayout3, relativeLayout4, shimmerLayout);
    }
    // Example: with relativeLayout3 present and relativeLayout4 missing, id is
    // R.id.relativeLayout4 here, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

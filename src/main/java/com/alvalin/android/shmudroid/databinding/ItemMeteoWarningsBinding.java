/*
 * Binds the item_meteo_warnings section: a title, an info icon, a warnings list and a shimmer
 * container, all held on a ConstraintLayout root. inflate builds the layout and passes the root to
 * bind. bind casts the root and looks up four children by id, throwing with the resource name of
 * the first one absent. The root is exposed twice: through getRoot, and as the public
 * itemForecastsContainer field.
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

public final class ItemMeteoWarningsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoBt;

  /**
   * Same object as the root; bind fills it with a cast instead of searching for it by id.
   */
  @NonNull
  public final ConstraintLayout itemForecastsContainer;

  @NonNull
  public final ScreenRelativeRecyclerView meteoWarningsList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind passes the root twice, once as rootView and once as itemForecastsContainer.
   */
  private ItemMeteoWarningsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoBt,
      @NonNull ConstraintLayout itemForecastsContainer,
      @NonNull ScreenRelativeRecyclerView meteoWarningsList,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.infoBt = infoBt;
    this.itemForecastsContainer = itemForecastsContainer;
    this.meteoWarningsList = meteoWarningsList;
    this.shimmerLayout = shimmerLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeteoWarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeteoWarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps root the inflated ConstraintLayout. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_meteo_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeteoWarningsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.info_bt;
      ImageView infoBt = ViewBindings.findChildViewById(rootView, id);
      if (infoBt == null) {
        break missingId;
      }

      // This cast sits between lookups. If info_bt is missing, the NullPointerException comes
      // first. Otherwise a root that is not a ConstraintLayout throws ClassCastException here,
      // before the list is searched.
      ConstraintLayout itemForecastsContainer = (ConstraintLayout) rootView;

      id = R.id.meteo_warnings_list;
      ScreenRelativeRecyclerView meteoWarningsList = ViewBindings.findChildViewById(rootView, id);
      if (meteoWarningsList == null) {
        break missingId;
      }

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

      return new ItemMeteoWarningsBinding((ConstraintLayout) rootView, infoBt,
          itemForecastsContainer, meteoWarningsList, shimmerLayout, titleTv);
    }
    // Example: a layout that has info_bt and meteo_warnings_list but lacks shimmer_layout reaches
    // here with id set to R.id.shimmer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

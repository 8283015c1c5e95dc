/*
 * Binds item_graphic_current_weather to typed fields. Its ConstraintLayout root contains a
 * MaterialCardView, an inner ConstraintLayout, a CombinedChart, a ShimmerFrameLayout, a title
 * TextView, and the graphicCurrentWeatherCreated and graphicCurrentWeatherLocation TextViews.
 * inflate builds the tree and hands the root to bind. bind checks seven children by id, stops at
 * the first one that is missing and reports it by resource name, and otherwise builds the binding.
 * The root is exposed twice, through getRoot and through itemWeathersContainer.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemGraphicCurrentWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as the chart library's CombinedChart, so the view found under this id must be a
   * CombinedChart or a subclass of it.
   */
  @NonNull
  public final CombinedChart graphicCurrentWeatherChart;

  @NonNull
  public final TextView graphicCurrentWeatherCreated;

  @NonNull
  public final TextView graphicCurrentWeatherLocation;

  /**
   * Same object as rootView; bind takes it from the root without a lookup.
   */
  @NonNull
  public final ConstraintLayout itemWeathersContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the only caller, and only once all seven looked-up views are non-null.
   */
  private ItemGraphicCurrentWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout content,
      @NonNull CombinedChart graphicCurrentWeatherChart,
      @NonNull TextView graphicCurrentWeatherCreated,
      @NonNull TextView graphicCurrentWeatherLocation,
      @NonNull ConstraintLayout itemWeathersContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.content = content;
    this.graphicCurrentWeatherChart = graphicCurrentWeatherChart;
    this.graphicCurrentWeatherCreated = graphicCurrentWeatherCreated;
    this.graphicCurrentWeatherLocation = graphicCurrentWeatherLocation;
    this.itemWeathersContainer = itemWeathersContainer;
    this.shimmerLayout = shimmerLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only shapes the root's LayoutParams; addView
    // below attaches when asked.
    View root = inflater.inflate(R.layout.item_graphic_current_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGraphicCurrentWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card and content are found with findChildViewById, so each must be a descendant of the
      // root; an id set on the root itself would not match.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.graphic_current_weather_chart;
      CombinedChart graphicCurrentWeatherChart = ViewBindings.findChildViewById(rootView, id);
      if (graphicCurrentWeatherChart == null) {
        break missingId;
      }

      id = R.id.graphic_current_weather_created;
      TextView graphicCurrentWeatherCreated = ViewBindings.findChildViewById(rootView, id);
      if (graphicCurrentWeatherCreated == null) {
        break missingId;
      }

      id = R.id.graphic_current_weather_location;
      TextView graphicCurrentWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (graphicCurrentWeatherLocation == null) {
        break missingId;
      }

      // No lookup is done for this field: the root fills it, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemWeathersContainer = (ConstraintLayout) rootView;

      // shimmer_layout and title_tv are also used by item_epsgram_forecasts, but the lookup is
      // limited to this root, so they resolve to this layout's own views.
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

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as itemWeathersContainer.
      return new ItemGraphicCurrentWeatherBinding((ConstraintLayout) rootView, cardView, content,
          graphicCurrentWeatherChart, graphicCurrentWeatherCreated, graphicCurrentWeatherLocation,
          itemWeathersContainer, shimmerLayout, titleTv);
    }
    // After a break, id names the first missing view, and its full package:id/name form becomes
    // the text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

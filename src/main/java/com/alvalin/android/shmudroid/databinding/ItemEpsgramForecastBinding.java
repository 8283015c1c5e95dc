/*
 * Binds the item_epsgram_forecast layout to typed fields. The layout is a MaterialCardView holding
 * an overall date TextView, a title TextView, a Guideline, and six chart sections. The sections
 * are cloudiness, precipitation, snow, temperature, wind and wind direction, and each has an
 * AppCombinedChart, a TextView and a date TextView. inflate builds the view tree from the layout
 * and hands its root to bind. bind resolves every child by id and passes all of them to the
 * private constructor, so each public field of a returned binding refers to a view that was found.
 * Code that already holds an inflated item view can call bind directly and skip inflate.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;
import com.alvalin.android.shmudroid.util.mpachart.AppCombinedChart;

public final class ItemEpsgramForecastBinding implements ViewBinding {
  /**
   * Private, so callers reach the card only through getRoot; it is the same View object that bind
   * received, cast to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCombinedChart epsgramForecastCloudinessChart;

  @NonNull
  public final TextView epsgramForecastCloudinessDateTv;

  @NonNull
  public final TextView epsgramForecastCloudinessTv;

  @NonNull
  public final TextView epsgramForecastDateTv;

  @NonNull
  public final AppCombinedChart epsgramForecastPrecipitationChart;

  @NonNull
  public final TextView epsgramForecastPrecipitationDateTv;

  @NonNull
  public final TextView epsgramForecastPrecipitationTv;

  @NonNull
  public final AppCombinedChart epsgramForecastSnowChart;

  @NonNull
  public final TextView epsgramForecastSnowDateTv;

  @NonNull
  public final TextView epsgramForecastSnowTv;

  /**
   * The Guideline is required like the other views, so bind fails on a layout that lacks it even
   * though a Guideline draws nothing itself.
   */
  @NonNull
  public final Guideline epsgramForecastStartConstraint;

  @NonNull
  public final AppCombinedChart epsgramForecastTempChart;

  @NonNull
  public final TextView epsgramForecastTempDateTv;

  @NonNull
  public final TextView epsgramForecastTempTv;

  @NonNull
  public final TextView epsgramForecastTitleTv;

  @NonNull
  public final AppCombinedChart epsgramForecastWindChart;

  @NonNull
  public final TextView epsgramForecastWindDateTv;

  @NonNull
  public final AppCombinedChart epsgramForecastWindDirectionChart;

  @NonNull
  public final TextView epsgramForecastWindDirectionDateTv;

  @NonNull
  public final TextView epsgramForecastWindDirectionTv;

  @NonNull
  public final TextView epsgramForecastWindTv;

  private ItemEpsgramForecastBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCombinedChart epsgramForecastCloudinessChart,
      @NonNull TextView epsgramForecastCloudinessDateTv,
      @NonNull TextView epsgramForecastCloudinessTv, @NonNull TextView epsgramForecastDateTv,
      @NonNull AppCombinedChart epsgramForecastPrecipitationChart,
      @NonNull TextView epsgramForecastPrecipitationDateTv,
      @NonNull TextView epsgramForecastPrecipitationTv,
      @NonNull AppCombinedChart epsgramForecastSnowChart,
      @NonNull TextView epsgramForecastSnowDateTv, @NonNull TextView epsgramForecastSnowTv,
      @NonNull Guideline epsgramForecastStartConstraint,
      @NonNull AppCombinedChart epsgramForecastTempChart,
      @NonNull TextView epsgramForecastTempDateTv, @NonNull TextView epsgramForecastTempTv,
      @NonNull TextView epsgramForecastTitleTv,
      @NonNull AppCombinedChart epsgramForecastWindChart,
      @NonNull TextView epsgramForecastWindDateTv,
      @NonNull AppCombinedChart epsgramForecastWindDirectionChart,
      @NonNull TextView epsgramForecastWindDirectionDateTv,
      @NonNull TextView epsgramForecastWindDirectionTv, @NonNull TextView epsgramForecastWindTv) {
    this.rootView = rootView;
    this.epsgramForecastCloudinessChart = epsgramForecastCloudinessChart;
    this.epsgramForecastCloudinessDateTv = epsgramForecastCloudinessDateTv;
    this.epsgramForecastCloudinessTv = epsgramForecastCloudinessTv;
    this.epsgramForecastDateTv = epsgramForecastDateTv;
    this.epsgramForecastPrecipitationChart = epsgramForecastPrecipitationChart;
    this.epsgramForecastPrecipitationDateTv = epsgramForecastPrecipitationDateTv;
    this.epsgramForecastPrecipitationTv = epsgramForecastPrecipitationTv;
    this.epsgramForecastSnowChart = epsgramForecastSnowChart;
    this.epsgramForecastSnowDateTv = epsgramForecastSnowDateTv;
    this.epsgramForecastSnowTv = epsgramForecastSnowTv;
    this.epsgramForecastStartConstraint = epsgramForecastStartConstraint;
    this.epsgramForecastTempChart = epsgramForecastTempChart;
    this.epsgramForecastTempDateTv = epsgramForecastTempDateTv;
    this.epsgramForecastTempTv = epsgramForecastTempTv;
    this.epsgramForecastTitleTv = epsgramForecastTitleTv;
    this.epsgramForecastWindChart = epsgramForecastWindChart;
    this.epsgramForecastWindDateTv = epsgramForecastWindDateTv;
    this.epsgramForecastWindDirectionChart = epsgramForecastWindDirectionChart;
    this.epsgramForecastWindDirectionDateTv = epsgramForecastWindDirectionDateTv;
    this.epsgramForecastWindDirectionTv = epsgramForecastWindDirectionTv;
    this.epsgramForecastWindTv = epsgramForecastWindTv;
  }

  /**
   * Returns the card that inflate produced or that was handed to bind; this is the view to place
   * in a parent or list.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build LayoutParams from and the
   * layout attributes on the root element are not applied until the caller adds the view
   * somewhere.
   */
  @NonNull
  public static ItemEpsgramForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag leads to
   * parent.addView.
   */
  @NonNull
  public static ItemEpsgramForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is used only to build LayoutParams for the
    // root, and attaching happens below on request, so the View returned here is always the card
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.item_epsgram_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required child is missing the exception is thrown with
    // the card already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemEpsgramForecastBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step sets id first, then looks the view up and breaks out of this block on null. The
    // block ends in a return, so control reaches the code after it only through a break.
    missingId: {
      id = R.id.epsgram_forecast_cloudiness_chart;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // Its result is assigned to the declared type, so a view of a different class carrying this
      // id causes a ClassCastException instead of the missing-view error.
      AppCombinedChart epsgramForecastCloudinessChart = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastCloudinessChart == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_cloudiness_date_tv;
      TextView epsgramForecastCloudinessDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastCloudinessDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_cloudiness_tv;
      TextView epsgramForecastCloudinessTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastCloudinessTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_date_tv;
      TextView epsgramForecastDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_precipitation_chart;
      AppCombinedChart epsgramForecastPrecipitationChart = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastPrecipitationChart == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_precipitation_date_tv;
      TextView epsgramForecastPrecipitationDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastPrecipitationDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_precipitation_tv;
      TextView epsgramForecastPrecipitationTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastPrecipitationTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_snow_chart;
      AppCombinedChart epsgramForecastSnowChart = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastSnowChart == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_snow_date_tv;
      TextView epsgramForecastSnowDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastSnowDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_snow_tv;
      TextView epsgramForecastSnowTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastSnowTv == null) {
        break missingId;
      }

      // A lookup for a non-drawing helper view still goes through the same null check, so it can
      // be the reported missing id.
      id = R.id.epsgram_forecast_start_constraint;
      Guideline epsgramForecastStartConstraint = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastStartConstraint == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_temp_chart;
      AppCombinedChart epsgramForecastTempChart = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastTempChart == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_temp_date_tv;
      TextView epsgramForecastTempDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastTempDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_temp_tv;
      TextView epsgramForecastTempTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastTempTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_title_tv;
      TextView epsgramForecastTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastTitleTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_wind_chart;
      AppCombinedChart epsgramForecastWindChart = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastWindChart == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_wind_date_tv;
      TextView epsgramForecastWindDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastWindDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_wind_direction_chart;
      AppCombinedChart epsgramForecastWindDirectionChart = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastWindDirectionChart == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_wind_direction_date_tv;
      TextView epsgramForecastWindDirectionDateTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastWindDirectionDateTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_wind_direction_tv;
      TextView epsgramForecastWindDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastWindDirectionTv == null) {
        break missingId;
      }

      id = R.id.epsgram_forecast_wind_tv;
      TextView epsgramForecastWindTv = ViewBindings.findChildViewById(rootView, id);
      if (epsgramForecastWindTv == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-one child lookups succeeded, so a root that
      // is not a MaterialCardView gives a ClassCastException at this point.
      return new ItemEpsgramForecastBinding((MaterialCardView) rootView,
          epsgramForecastCloudinessChart, epsgramForecastCloudinessDateTv,
          epsgramForecastCloudinessTv, epsgramForecastDateTv, epsgramForecastPrecipitationChart,
          epsgramForecastPrecipitationDateTv, epsgramForecastPrecipitationTv,
          epsgramForecastSnowChart, epsgramForecastSnowDateTv, epsgramForecastSnowTv,
          epsgramForecastStartConstraint, epsgramForecastTempChart, epsgramForecastTempDateTv,
          epsgramForecastTempTv, epsgramForecastTitleTv, epsgramForecastWindChart,
          epsgramForecastWindDateTv, epsgramForecastWindDirectionChart,
          epsgramForecastWindDirectionDateTv, epsgramForecastWindDirectionTv, epsgramForecastWindTv);
    }
    // getResourceName gives the full name in package:type/entry form. For example, a layout
    // without the snow chart gets a message ending in id/epsgram_forecast_snow_chart.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above and the first null stops them, so only the first missing view
    // is reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

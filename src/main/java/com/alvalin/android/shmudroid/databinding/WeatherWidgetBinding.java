/*
 * Binds the weather_widget layout: a RelativeLayout root holding config and refresh buttons,
 * location, creation, temperature and no-data texts, a weather image and a progress bar. inflate
 * creates the tree and passes it to bind, which looks up eight children in order and returns a
 * binding only if every one is found. The wrapper field is the root itself, so
 * weatherWidgetWrapper and getRoot() refer to one object. A missing child ends the search with a
 * NullPointerException naming its resource.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class WeatherWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView weatherConfig;

  @NonNull
  public final TextView weatherWidgetCreated;

  @NonNull
  public final TextView weatherWidgetLocation;

  @NonNull
  public final TextView weatherWidgetNoData;

  @NonNull
  public final ProgressBar weatherWidgetProgress;

  @NonNull
  public final ImageView weatherWidgetRefresh;

  @NonNull
  public final TextView weatherWidgetTemperature;

  @NonNull
  public final ImageView weatherWidgetWeatherImg;

  /**
   * Not a separate child: it holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout weatherWidgetWrapper;

  private WeatherWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView weatherConfig, @NonNull TextView weatherWidgetCreated,
      @NonNull TextView weatherWidgetLocation, @NonNull TextView weatherWidgetNoData,
      @NonNull ProgressBar weatherWidgetProgress, @NonNull ImageView weatherWidgetRefresh,
      @NonNull TextView weatherWidgetTemperature, @NonNull ImageView weatherWidgetWeatherImg,
      @NonNull RelativeLayout weatherWidgetWrapper) {
    this.rootView = rootView;
    this.weatherConfig = weatherConfig;
    this.weatherWidgetCreated = weatherWidgetCreated;
    this.weatherWidgetLocation = weatherWidgetLocation;
    this.weatherWidgetNoData = weatherWidgetNoData;
    this.weatherWidgetProgress = weatherWidgetProgress;
    this.weatherWidgetRefresh = weatherWidgetRefresh;
    this.weatherWidgetTemperature = weatherWidgetTemperature;
    this.weatherWidgetWeatherImg = weatherWidgetWeatherImg;
    this.weatherWidgetWrapper = weatherWidgetWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the widget root comes back detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Attaching is done below by calling
    // addView on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.weather_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so after a break it holds the failing one. For example, if
    // weather_widget_no_data is absent, the three earlier lookups have succeeded, the later four
    // are skipped, and the message names weather_widget_no_data.
    missingId: {
      id = R.id.weather_config;
      ImageView weatherConfig = ViewBindings.findChildViewById(rootView, id);
      if (weatherConfig == null) {
        break missingId;
      }

      id = R.id.weather_widget_created;
      TextView weatherWidgetCreated = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetCreated == null) {
        break missingId;
      }

      id = R.id.weather_widget_location;
      TextView weatherWidgetLocation = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetLocation == null) {
        break missingId;
      }

      id = R.id.weather_widget_no_data;
      TextView weatherWidgetNoData = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetNoData == null) {
        break missingId;
      }

      id = R.id.weather_widget_progress;
      ProgressBar weatherWidgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetProgress == null) {
        break missingId;
      }

      id = R.id.weather_widget_refresh;
      ImageView weatherWidgetRefresh = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetRefresh == null) {
        break missingId;
      }

      id = R.id.weather_widget_temperature;
      TextView weatherWidgetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTemperature == null) {
        break missingId;
      }

      id = R.id.weather_widget_weather_img;
      ImageView weatherWidgetWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetWeatherImg == null) {
        break missingId;
      }

      // The wrapper is taken from the root only after all eight lookups pass, so a missing child
      // is reported before a wrong root type could fail this cast.
      RelativeLayout weatherWidgetWrapper = (RelativeLayout) rootView;

      return new WeatherWidgetBinding((RelativeLayout) rootView, weatherConfig,
          weatherWidgetCreated, weatherWidgetLocation, weatherWidgetNoData, weatherWidgetProgress,
          weatherWidgetRefresh, weatherWidgetTemperature, weatherWidgetWeatherImg,
          weatherWidgetWrapper);
    }
    // getResourceName maps the numeric id back to its qualified resource name, so the message
    // shows which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

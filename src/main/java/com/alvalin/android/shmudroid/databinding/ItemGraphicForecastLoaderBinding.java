/*
 * Binds the placeholder forecast card, whose root is a MaterialCardView, to the same field names
 * and types the regular forecast card binding uses, so code written for one reads naturally
 * against the other, although the two classes are unrelated types. inflate creates the tree from
 * the placeholder layout resource and hands it to bind. bind resolves eleven child ids in a fixed
 * order and throws when the first one is absent. The root is cast only after every lookup has
 * succeeded.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemGraphicForecastLoaderBinding implements ViewBinding {
  /**
   * getRoot returns this typed as MaterialCardView, so the card's own API is available without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Both barriers and the guideline only lay out other views, yet bind requires each one, so a
   * placeholder layout without them fails to bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView forecastDate;

  @NonNull
  public final TextView forecastNightLabel;

  @NonNull
  public final TextView forecastNightValue;

  @NonNull
  public final TextView forecastTemperature;

  @NonNull
  public final TextView forecastWeatherLabel;

  @NonNull
  public final TextView forecastWeatherValue;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  /**
   * A descendant found by id, distinct from the card root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemWeathersContainer;

  /**
   * Only bind calls this, after checking every view, so no field can be null.
   */
  private ItemGraphicForecastLoaderBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull TextView forecastDate,
      @NonNull TextView forecastNightLabel, @NonNull TextView forecastNightValue,
      @NonNull TextView forecastTemperature, @NonNull TextView forecastWeatherLabel,
      @NonNull TextView forecastWeatherValue, @NonNull Guideline guideline,
      @NonNull ImageView imageView, @NonNull ConstraintLayout itemWeathersContainer) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.forecastDate = forecastDate;
    this.forecastNightLabel = forecastNightLabel;
    this.forecastNightValue = forecastNightValue;
    this.forecastTemperature = forecastTemperature;
    this.forecastWeatherLabel = forecastWeatherLabel;
    this.forecastWeatherValue = forecastWeatherValue;
    this.guideline = guideline;
    this.imageView = imageView;
    this.itemWeathersContainer = itemWeathersContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicForecastLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicForecastLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root rather than parent. When
    // attachToParent is true, parent must be non-null, because it receives the addView call.
    View root = inflater.inflate(R.layout.item_graphic_forecast_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failed bind can leave the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemGraphicForecastLoaderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the first id that was missing.
    int id;
    // A break skips the return and falls to the throw below. Reaching the end of the block means
    // every view was found.
    missingId: {
      id = R.id.barrier;
      // Returns null rather than throwing for an id with no matching descendant, and the check
      // below handles that null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.forecast_date;
      TextView forecastDate = ViewBindings.findChildViewById(rootView, id);
      if (forecastDate == null) {
        break missingId;
      }

      id = R.id.forecast_night_label;
      TextView forecastNightLabel = ViewBindings.findChildViewById(rootView, id);
      if (forecastNightLabel == null) {
        break missingId;
      }

      id = R.id.forecast_night_value;
      TextView forecastNightValue = ViewBindings.findChildViewById(rootView, id);
      if (forecastNightValue == null) {
        break missingId;
      }

      id = R.id.forecast_temperature;
      TextView forecastTemperature = ViewBindings.findChildViewById(rootView, id);
      if (forecastTemperature == null) {
        break missingId;
      }

      id = R.id.forecast_weather_label;
      TextView forecastWeatherLabel = ViewBindings.findChildViewById(rootView, id);
      if (forecastWeatherLabel == null) {
        break missingId;
      }

      id = R.id.forecast_weather_value;
      TextView forecastWeatherValue = ViewBindings.findChildViewById(rootView, id);
      if (forecastWeatherValue == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This container is a separate child here, not the root, and is required like every other
      // id.
      id = R.id.item_weathers_container;
      ConstraintLayout itemWeathersContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemWeathersContainer == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported even when the root is also of the
      // wrong type.
      return new ItemGraphicForecastLoaderBinding((MaterialCardView) rootView, barrier, barrier2,
          forecastDate, forecastNightLabel, forecastNightValue, forecastTemperature,
          forecastWeatherLabel, forecastWeatherValue, guideline, imageView, itemWeathersContainer);
    }
    // Reports the resource name, for example "com.alvalin.android.shmudroid:id/imageView",
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks an incomplete layout; nothing null is dereferenced at this
    // point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

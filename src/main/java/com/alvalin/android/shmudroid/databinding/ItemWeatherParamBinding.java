package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

/**
 * Binds one label/value cell of item_weather_param, whose root is a LinearLayout.
 */
public final class ItemWeatherParamBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView weatherParamLabel;

  @NonNull
  public final TextView weatherParamValue;

  private ItemWeatherParamBinding(@NonNull LinearLayout rootView,
      @NonNull TextView weatherParamLabel, @NonNull TextView weatherParamValue) {
    this.rootView = rootView;
    this.weatherParamLabel = weatherParamLabel;
    this.weatherParamValue = weatherParamValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view comes back detached, and with no parent the root's layout_ attributes are not
   * applied.
   */
  @NonNull
  public static ItemWeatherParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attach false so the root itself is returned; attaching needs a non-null parent.
   */
  @NonNull
  public static ItemWeatherParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weather_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherParamBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.weather_param_label;
      TextView weatherParamLabel = ViewBindings.findChildViewById(rootView, id);
      if (weatherParamLabel == null) {
        break missingId;
      }

      id = R.id.weather_param_value;
      TextView weatherParamValue = ViewBindings.findChildViewById(rootView, id);
      if (weatherParamValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemWeatherParamBinding((LinearLayout) rootView, weatherParamLabel,
          weatherParamValue);
    }
    // Reports the first missing id, in full "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

/**
 * Binds the card root of item_current_weather: the weather image, the three texts and the list of
 * label/value parameters, all inside the shimmer layout.
 */
public final class ItemCurrentWeatherBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView currentWeatherCreated;

  @NonNull
  public final TextView currentWeatherLocation;

  @NonNull
  public final RecyclerView currentWeatherRwParams;

  @NonNull
  public final TextView currentWeatherTemperature;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Built only by bind, after every child has been found, so each NonNull field holds a view.
   */
  private ItemCurrentWeatherBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView currentWeatherCreated, @NonNull TextView currentWeatherLocation,
      @NonNull RecyclerView currentWeatherRwParams, @NonNull TextView currentWeatherTemperature,
      @NonNull ImageView imageView, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.currentWeatherCreated = currentWeatherCreated;
    this.currentWeatherLocation = currentWeatherLocation;
    this.currentWeatherRwParams = currentWeatherRwParams;
    this.currentWeatherTemperature = currentWeatherTemperature;
    this.imageView = imageView;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * Always returns the same card that bind was given.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes are not resolved against a parent, and the
   * view stays detached until the caller adds it.
   */
  @NonNull
  public static ItemCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the card itself is returned; it is added to parent only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_current_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentWeatherBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order, so the error names only the first missing id.
    missingId: {
      id = R.id.current_weather_created;
      TextView currentWeatherCreated = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherCreated == null) {
        break missingId;
      }

      id = R.id.current_weather_location;
      TextView currentWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherLocation == null) {
        break missingId;
      }

      id = R.id.current_weather_rw_params;
      RecyclerView currentWeatherRwParams = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherRwParams == null) {
        break missingId;
      }

      id = R.id.current_weather_temperature;
      TextView currentWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherTemperature == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemCurrentWeatherBinding((MaterialCardView) rootView, currentWeatherCreated,
          currentWeatherLocation, currentWeatherRwParams, currentWeatherTemperature, imageView,
          shimmerLayout);
    }
    // getResourceName gives the full "package:id/name" form, and throws
    // Resources.NotFoundException for an id that is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure shows up here at bind time, not later as a null field in the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

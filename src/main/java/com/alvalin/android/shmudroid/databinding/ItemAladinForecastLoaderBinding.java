/*
 * Binds R.layout.item_aladin_forecast_loader, a MaterialCardView card with one image and one
 * title. inflate builds the card and bind finds both children by id. If either is missing, bind
 * throws a NullPointerException naming the first one it did not find. getRoot returns the card,
 * and the two public fields give the image and title.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemAladinForecastLoaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView aladinForecastImage;

  @NonNull
  public final TextView aladinForecastTitle;

  private ItemAladinForecastLoaderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView aladinForecastImage, @NonNull TextView aladinForecastTitle) {
    this.rootView = rootView;
    this.aladinForecastImage = aladinForecastImage;
    this.aladinForecastTitle = aladinForecastTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinForecastLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinForecastLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the card itself, which bind casts. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_aladin_forecast_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinForecastLoaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The image is looked up first, so if both children are missing the error names
    // aladin_forecast_image, and the title lookup never runs.
    missingId: {
      id = R.id.aladin_forecast_image;
      ImageView aladinForecastImage = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastImage == null) {
        break missingId;
      }

      id = R.id.aladin_forecast_title;
      // The title's id here is aladin_forecast_title, and a view under it that is not a TextView
      // throws ClassCastException.
      TextView aladinForecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastTitle == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded. The cast needs the layout root to be a
      // MaterialCardView.
      return new ItemAladinForecastLoaderBinding((MaterialCardView) rootView, aladinForecastImage,
          aladinForecastTitle);
    }
    // getResourceName converts whichever id caused the break into its readable package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

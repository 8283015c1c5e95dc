/*
 * Binds a forecast card layout, R.layout.item_aladin_forecast, whose root is a MaterialCardView.
 * inflate builds the card, and bind looks up six required children before building the binding:
 * two text views, three image views and a ConstraintLayout Guideline. Callers reach the children
 * through the public fields and the card through getRoot. The lookups run in a fixed order and
 * stop at the first missing id, which is then reported in a NullPointerException.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemAladinForecastBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView aladinForecastDateTv;

  @NonNull
  public final ImageView aladinForecastImage;

  @NonNull
  public final ImageView aladinForecastImagePlaceholder;

  /**
   * A Guideline draws nothing and only positions constraints, yet bind requires it like the
   * visible children.
   */
  @NonNull
  public final Guideline aladinForecastStartConstraint;

  @NonNull
  public final TextView aladinForecastTitleTv;

  @NonNull
  public final ImageView aladinForecastWarningIv;

  private ItemAladinForecastBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView aladinForecastDateTv, @NonNull ImageView aladinForecastImage,
      @NonNull ImageView aladinForecastImagePlaceholder,
      @NonNull Guideline aladinForecastStartConstraint, @NonNull TextView aladinForecastTitleTv,
      @NonNull ImageView aladinForecastWarningIv) {
    this.rootView = rootView;
    this.aladinForecastDateTv = aladinForecastDateTv;
    this.aladinForecastImage = aladinForecastImage;
    this.aladinForecastImagePlaceholder = aladinForecastImagePlaceholder;
    this.aladinForecastStartConstraint = aladinForecastStartConstraint;
    this.aladinForecastTitleTv = aladinForecastTitleTv;
    this.aladinForecastWarningIv = aladinForecastWarningIv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card itself rather than parent, while parent still
    // supplies its layout params. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_aladin_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinForecastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is updated before every lookup, so a break leaves it on the missing view. For example, if
    // the placeholder image is absent, the date text and main image pass, id holds
    // aladin_forecast_image_placeholder, and the last three lookups never run.
    missingId: {
      id = R.id.aladin_forecast_date_tv;
      TextView aladinForecastDateTv = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastDateTv == null) {
        break missingId;
      }

      id = R.id.aladin_forecast_image;
      // findChildViewById takes its type from the target variable, so a view with this id of
      // another class throws ClassCastException rather than yielding null.
      ImageView aladinForecastImage = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastImage == null) {
        break missingId;
      }

      id = R.id.aladin_forecast_image_placeholder;
      ImageView aladinForecastImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.aladin_forecast_start_constraint;
      Guideline aladinForecastStartConstraint = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastStartConstraint == null) {
        break missingId;
      }

      id = R.id.aladin_forecast_title_tv;
      TextView aladinForecastTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastTitleTv == null) {
        break missingId;
      }

      id = R.id.aladin_forecast_warning_iv;
      ImageView aladinForecastWarningIv = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastWarningIv == null) {
        break missingId;
      }

      // This is reached only when all six lookups found a view. The cast requires the layout's
      // root to be a MaterialCardView.
      return new ItemAladinForecastBinding((MaterialCardView) rootView, aladinForecastDateTv,
          aladinForecastImage, aladinForecastImagePlaceholder, aladinForecastStartConstraint,
          aladinForecastTitleTv, aladinForecastWarningIv);
    }
    // getResourceName gives the readable package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

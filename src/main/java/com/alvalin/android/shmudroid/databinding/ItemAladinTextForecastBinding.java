/*
 * Binds the item_aladin_text_forecast layout, a MaterialCardView holding a date TextView and a
 * text TextView, to typed fields. Both inflate overloads end in bind, which finds each child by id
 * and either builds the binding or throws, naming the first id it could not find.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemAladinTextForecastBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView aladinTextForecastDate;

  @NonNull
  public final TextView aladinTextForecastText;

  private ItemAladinTextForecastBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView aladinTextForecastDate, @NonNull TextView aladinTextForecastText) {
    this.rootView = rootView;
    this.aladinTextForecastDate = aladinTextForecastDate;
    this.aladinTextForecastText = aladinTextForecastText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinTextForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinTextForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root. Because attachToRoot is
    // false, inflate returns the layout's own root, which bind casts, and attaching follows below
    // only when asked.
    View root = inflater.inflate(R.layout.item_aladin_text_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinTextForecastBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // With the date view present but the text view absent, id is left at
      // aladin_text_forecast_text and the message names that view.
      id = R.id.aladin_text_forecast_date;
      TextView aladinTextForecastDate = ViewBindings.findChildViewById(rootView, id);
      if (aladinTextForecastDate == null) {
        break missingId;
      }

      id = R.id.aladin_text_forecast_text;
      TextView aladinTextForecastText = ViewBindings.findChildViewById(rootView, id);
      if (aladinTextForecastText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only below it; a
      // root of another type throws ClassCastException here.
      return new ItemAladinTextForecastBinding((MaterialCardView) rootView, aladinTextForecastDate,
          aladinTextForecastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

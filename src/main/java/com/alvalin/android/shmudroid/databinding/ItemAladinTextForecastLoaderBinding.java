/*
 * Binds the item_aladin_text_forecast_loader layout, a MaterialCardView root with a single date
 * TextView, to typed fields. Inflation routes through bind, which finds the date view among the
 * root's descendants and throws with its resource name if it is absent.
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

public final class ItemAladinTextForecastLoaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView aladinTextForecastDate;

  private ItemAladinTextForecastLoaderBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView aladinTextForecastDate) {
    this.rootView = rootView;
    this.aladinTextForecastDate = aladinTextForecastDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinTextForecastLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinTextForecastLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts; attaching
    // happens afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_aladin_text_forecast_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinTextForecastLoaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.aladin_text_forecast_date;
      TextView aladinTextForecastDate = ViewBindings.findChildViewById(rootView, id);
      if (aladinTextForecastDate == null) {
        break missingId;
      }

      // The root itself is cast, since findChildViewById skips it and searches only its children.
      return new ItemAladinTextForecastLoaderBinding((MaterialCardView) rootView,
          aladinTextForecastDate);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // message names the absent date view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

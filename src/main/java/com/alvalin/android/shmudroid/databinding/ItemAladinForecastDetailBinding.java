/*
 * Binds R.layout.item_aladin_forecast_detail, a ConstraintLayout holding one PhotoView image.
 * inflate builds the layout, and bind looks up the image by id and wraps it together with the
 * root. The PhotoView field is the only child exposed, and getRoot returns the ConstraintLayout.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.alvalin.android.shmudroid.R;

public final class ItemAladinForecastDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView aladinForecastDetailImage;

  private ItemAladinForecastDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView aladinForecastDetailImage) {
    this.rootView = rootView;
    this.aladinForecastDetailImage = aladinForecastDetailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAladinForecastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAladinForecastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the ConstraintLayout itself, which bind casts. parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.item_aladin_forecast_detail, parent, false);
    // Attaching requires a non-null parent, because inflate was told not to attach and the root is
    // added here instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAladinForecastDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The labeled block holds a single lookup. A break skips the return and leaves id on the
    // image's id for the message below.
    missingId: {
      id = R.id.aladin_forecast_detail_image;
      PhotoView aladinForecastDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastDetailImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemAladinForecastDetailBinding((ConstraintLayout) rootView,
          aladinForecastDetailImage);
    }
    // The message carries the image's readable package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the no_data_for_region layout, whose only bound view is its root LinearLayout. No child
 * lookups are needed, so bind cannot fail for a missing id.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvalin.android.shmudroid.R;

public final class NoDataForRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noDataLayout;

  private NoDataForRegionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noDataLayout) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataForRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataForRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_data_for_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataForRegionBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and be stored in the binding
    // without any error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // noDataLayout and rootView are the same object. The cast throws a ClassCastException if the
    // root is not a LinearLayout.
    LinearLayout noDataLayout = (LinearLayout) rootView;

    return new NoDataForRegionBinding((LinearLayout) rootView, noDataLayout);
  }
}

/*
 * Wraps a layout whose root is a single Chip, so the binding has no child fields and getRoot is
 * its only view accessor; inflate builds the layout and bind just checks and casts the root.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.alvalin.android.shmudroid.R;

public final class AlaefChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private AlaefChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static AlaefChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlaefChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.alaef_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No ids are looked up, so the only failures are a null root, reported as a NullPointerException
   * with message rootView, or a root that is not a Chip, which throws ClassCastException.
   */
  @NonNull
  public static AlaefChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AlaefChipBinding((Chip) rootView);
  }
}

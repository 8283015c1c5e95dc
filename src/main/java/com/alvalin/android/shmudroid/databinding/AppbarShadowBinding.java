/*
 * Wraps a layout whose root is a LinearLayout with no views reached by id; inflate creates it,
 * bind checks and casts the root, and getRoot is the only accessor.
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

public final class AppbarShadowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AppbarShadowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is what comes back; attaching happens only
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.appbar_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no id lookups: a null root throws a NullPointerException with message rootView, and a
   * root of another type fails the cast with ClassCastException.
   */
  @NonNull
  public static AppbarShadowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppbarShadowBinding((LinearLayout) rootView);
  }
}

/*
 * Binds R.layout.fragment_widget_order, a layout made of a single RecyclerView. inflate builds it
 * and bind wraps it, and orderRv and getRoot refer to the same view. There are no children to look
 * up, so bind fails only on a null root or a root of the wrong type.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvalin.android.shmudroid.R;

public final class FragmentWidgetOrderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView orderRv;

  private FragmentWidgetOrderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView orderRv) {
    this.rootView = rootView;
    this.orderRv = orderRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the RecyclerView itself rather than parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_widget_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetOrderBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check bind could build a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root, so it is cast rather than searched for. A root of another type throws
    // ClassCastException.
    RecyclerView orderRv = (RecyclerView) rootView;

    return new FragmentWidgetOrderBinding((RecyclerView) rootView, orderRv);
  }
}

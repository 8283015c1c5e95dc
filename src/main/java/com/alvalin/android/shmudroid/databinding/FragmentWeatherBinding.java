/*
 * Binds the weather screen layout, whose root is a SwipeRefreshLayout wrapping a RecyclerView.
 * inflate builds R.layout.fragment_weather and passes the root to bind. bind casts the root and
 * looks up the list by id. weatherSwiperefresh and getRoot both yield the same root object.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout weatherSwiperefresh;

  @NonNull
  public final RecyclerView weathersList;

  private FragmentWeatherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout weatherSwiperefresh, @NonNull RecyclerView weathersList) {
    this.rootView = rootView;
    this.weatherSwiperefresh = weatherSwiperefresh;
    this.weathersList = weathersList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind casts, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // The refresh layout is the root itself, so it is cast rather than looked up. A root of
    // another type throws ClassCastException.
    SwipeRefreshLayout weatherSwiperefresh = (SwipeRefreshLayout) rootView;

    int id = R.id.weathers_list;
    RecyclerView weathersList = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block. A missing list throws at once, with
    // its resource name in the message.
    if (weathersList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentWeatherBinding((SwipeRefreshLayout) rootView, weatherSwiperefresh,
        weathersList);
  }
}

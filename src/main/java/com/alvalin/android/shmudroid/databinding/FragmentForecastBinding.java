/*
 * Inflates fragment_forecast and binds its SwipeRefreshLayout root together with one RecyclerView
 * child. The root is exposed twice, through getRoot() and as forecastSwiperefresh. Only the
 * RecyclerView is looked up by ID, so a missing forecasts_list is the only failure that bind
 * reports by name.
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

public final class FragmentForecastBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView, filled by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final SwipeRefreshLayout forecastSwiperefresh;

  @NonNull
  public final RecyclerView forecastsList;

  private FragmentForecastBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout forecastSwiperefresh, @NonNull RecyclerView forecastsList) {
    this.rootView = rootView;
    this.forecastSwiperefresh = forecastSwiperefresh;
    this.forecastsList = forecastsList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters have no container to be resolved against.
   */
  @NonNull
  public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflation ensures that bind receives the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForecastBinding bind(@NonNull View rootView) {
    // This cast runs first, so a root of another type throws ClassCastException before
    // forecasts_list is even searched.
    SwipeRefreshLayout forecastSwiperefresh = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.forecasts_list;
      RecyclerView forecastsList = ViewBindings.findChildViewById(rootView, id);
      if (forecastsList == null) {
        break missingId;
      }

      return new FragmentForecastBinding((SwipeRefreshLayout) rootView, forecastSwiperefresh,
          forecastsList);
    }
    // Reached only when forecasts_list is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

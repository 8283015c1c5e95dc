/*
 * Inflates fragment_graphic_current_weather_detail and binds its SwipeRefreshLayout root together
 * with a RecyclerView child. The root is exposed twice, as getRoot() and as swiperefresh, which
 * are the same object. Only weathers_list is looked up by ID, so it is the one name bind can
 * report as missing.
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

public final class FragmentGraphicCurrentWeatherDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Filled by casting the root itself, not by an ID lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final RecyclerView weathersList;

  private FragmentGraphicCurrentWeatherDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull RecyclerView weathersList) {
    this.rootView = rootView;
    this.swiperefresh = swiperefresh;
    this.weathersList = weathersList;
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
  public static FragmentGraphicCurrentWeatherDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphicCurrentWeatherDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root by hand, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_graphic_current_weather_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphicCurrentWeatherDetailBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a wrong root type fails with ClassCastException ahead
    // of any missing-view check.
    SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.weathers_list;
      RecyclerView weathersList = ViewBindings.findChildViewById(rootView, id);
      if (weathersList == null) {
        break missingId;
      }

      return new FragmentGraphicCurrentWeatherDetailBinding((SwipeRefreshLayout) rootView,
          swiperefresh, weathersList);
    }
    // Reached only when weathers_list is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

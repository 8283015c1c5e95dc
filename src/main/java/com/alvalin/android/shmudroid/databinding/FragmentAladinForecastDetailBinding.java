/*
 * Inflates fragment_aladin_forecast_detail, whose root is a SwipeRefreshLayout, and binds it with
 * a ViewPager2 and an ImageView found beneath it. The root is held twice: as the private rootView
 * returned by getRoot and as the public aladinForecastRefreshWrapper, which are the same object.
 * bind throws an exception naming the first ID it cannot find.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvalin.android.shmudroid.R;

public final class FragmentAladinForecastDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * No ID lookup backs this field; bind casts the root itself into it.
   */
  @NonNull
  public final SwipeRefreshLayout aladinForecastRefreshWrapper;

  @NonNull
  public final ViewPager2 aladinForecastViewPager;

  @NonNull
  public final ImageView dummyView;

  private FragmentAladinForecastDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout aladinForecastRefreshWrapper,
      @NonNull ViewPager2 aladinForecastViewPager, @NonNull ImageView dummyView) {
    this.rootView = rootView;
    this.aladinForecastRefreshWrapper = aladinForecastRefreshWrapper;
    this.aladinForecastViewPager = aladinForecastViewPager;
    this.dummyView = dummyView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAladinForecastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAladinForecastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflation ensures that bind always receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_aladin_forecast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAladinForecastDetailBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when every child exists.
    SwipeRefreshLayout aladinForecastRefreshWrapper = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.aladin_forecast_view_pager;
      ViewPager2 aladinForecastViewPager = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastViewPager == null) {
        break missingId;
      }

      // Lookup order decides the reported ID: if both children are missing, the message names
      // aladin_forecast_view_pager.
      id = R.id.dummyView;
      ImageView dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      return new FragmentAladinForecastDetailBinding((SwipeRefreshLayout) rootView,
          aladinForecastRefreshWrapper, aladinForecastViewPager, dummyView);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

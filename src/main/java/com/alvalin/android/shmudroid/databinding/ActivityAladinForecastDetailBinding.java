/*
 * Binds the views of the activity_aladin_forecast_detail layout, whose root is a
 * CoordinatorLayout, to typed fields. inflate builds the view tree and passes it to bind, which
 * looks up the view pager, app bar and toolbar by id below the root. The root itself fills both
 * rootView and baseLayout, and bind throws naming the first id it cannot find.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.alvalin.android.shmudroid.R;

public final class ActivityAladinForecastDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 aladinForecastViewPager;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout baseLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAladinForecastDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 aladinForecastViewPager, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout baseLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.aladinForecastViewPager = aladinForecastViewPager;
    this.appbar = appbar;
    this.baseLayout = baseLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAladinForecastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAladinForecastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the root is added by hand afterwards, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_aladin_forecast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAladinForecastDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      id = R.id.aladin_forecast_view_pager;
      // findChildViewById searches the root's children and their descendants, so each id must sit
      // below the root, not on the root itself.
      ViewPager2 aladinForecastViewPager = ViewBindings.findChildViewById(rootView, id);
      if (aladinForecastViewPager == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so a root of any other type throws
      // ClassCastException.
      CoordinatorLayout baseLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: with both the pager and the toolbar absent, the
      // pager's id is named.
      return new ActivityAladinForecastDetailBinding((CoordinatorLayout) rootView,
          aladinForecastViewPager, appbar, baseLayout, toolbar);
    }
    // getResourceName expands the last id tried into its full resource name so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

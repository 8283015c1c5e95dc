/*
 * Inflates fragment_epsgram_forecast_detail and binds three child views under its ConstraintLayout
 * root: a TextView, a nested ConstraintLayout and a RecyclerView. Unlike the swipe-refresh
 * bindings in this package, no field here aliases the root. Every field comes from an ID lookup,
 * and bind throws an exception naming the first lookup that fails.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class FragmentEpsgramForecastDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentAladinChartCreatedAtTv;

  @NonNull
  public final ConstraintLayout fragmentAladinChartCreatedAtWrapper;

  @NonNull
  public final RecyclerView fragmentAladinChartRv;

  /**
   * Private, so instances come only from bind once all three lookups have succeeded.
   */
  private FragmentEpsgramForecastDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentAladinChartCreatedAtTv,
      @NonNull ConstraintLayout fragmentAladinChartCreatedAtWrapper,
      @NonNull RecyclerView fragmentAladinChartRv) {
    this.rootView = rootView;
    this.fragmentAladinChartCreatedAtTv = fragmentAladinChartCreatedAtTv;
    this.fragmentAladinChartCreatedAtWrapper = fragmentAladinChartCreatedAtWrapper;
    this.fragmentAladinChartRv = fragmentAladinChartRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters have no container to be resolved against.
   */
  @NonNull
  public static FragmentEpsgramForecastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpsgramForecastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind always gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_epsgram_forecast_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpsgramForecastDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.fragment_aladin_chart_created_at_tv;
      TextView fragmentAladinChartCreatedAtTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAladinChartCreatedAtTv == null) {
        break missingId;
      }

      // Typed as ConstraintLayout on assignment, so a view of another class with this ID throws
      // ClassCastException instead of the missing-view error.
      id = R.id.fragment_aladin_chart_created_at_wrapper;
      ConstraintLayout fragmentAladinChartCreatedAtWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAladinChartCreatedAtWrapper == null) {
        break missingId;
      }

      // If all three IDs are absent, only fragment_aladin_chart_created_at_tv is reported, because
      // it is checked first.
      id = R.id.fragment_aladin_chart_rv;
      RecyclerView fragmentAladinChartRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAladinChartRv == null) {
        break missingId;
      }

      // The root cast runs last; a non-ConstraintLayout root fails here even after every child was
      // found.
      return new FragmentEpsgramForecastDetailBinding((ConstraintLayout) rootView,
          fragmentAladinChartCreatedAtTv, fragmentAladinChartCreatedAtWrapper, fragmentAladinChartRv);
    }
    // id holds the failing ID, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

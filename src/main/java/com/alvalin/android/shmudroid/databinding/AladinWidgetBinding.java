/*
 * Binds the views of the Aladin widget layout to typed fields: inflate builds the layout from its
 * resource and hands the root to bind, or bind is called directly with an existing root. bind
 * checks seven child ids in turn and constructs the holder only if every one resolves. Otherwise
 * it throws a NullPointerException naming the first absent id. The root must be a RelativeLayout,
 * and it is stored twice, as rootView and as aladinWidgetWrapper.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class AladinWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as aladinWidgetWrapper.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aladinConfig;

  @NonNull
  public final TextView aladinDate;

  @NonNull
  public final ProgressBar aladinProgress;

  @NonNull
  public final ImageView aladinRefresh;

  @NonNull
  public final FrameLayout aladinRefreshAndProgress;

  @NonNull
  public final ImageView aladinWidgetImg;

  @NonNull
  public final TextView aladinWidgetNoData;

  /**
   * Set from the root view itself in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout aladinWidgetWrapper;

  private AladinWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aladinConfig,
      @NonNull TextView aladinDate, @NonNull ProgressBar aladinProgress,
      @NonNull ImageView aladinRefresh, @NonNull FrameLayout aladinRefreshAndProgress,
      @NonNull ImageView aladinWidgetImg, @NonNull TextView aladinWidgetNoData,
      @NonNull RelativeLayout aladinWidgetWrapper) {
    this.rootView = rootView;
    this.aladinConfig = aladinConfig;
    this.aladinDate = aladinDate;
    this.aladinProgress = aladinProgress;
    this.aladinRefresh = aladinRefresh;
    this.aladinRefreshAndProgress = aladinRefreshAndProgress;
    this.aladinWidgetImg = aladinWidgetImg;
    this.aladinWidgetNoData = aladinWidgetNoData;
    this.aladinWidgetWrapper = aladinWidgetWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AladinWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AladinWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root of this layout; attaching is decided by
    // attachToParent below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.aladin_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves aladin_config, aladin_date, aladin_progress, aladin_refresh,
   * aladin_refresh_and_progress, aladin_widget_img and aladin_widget_no_data in that order; a
   * missing one ends the search immediately.
   */
  @NonNull
  public static AladinWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the single failure path; the return inside is the only success
    // path.
    missingId: {
      id = R.id.aladin_config;
      ImageView aladinConfig = ViewBindings.findChildViewById(rootView, id);
      if (aladinConfig == null) {
        break missingId;
      }

      id = R.id.aladin_date;
      TextView aladinDate = ViewBindings.findChildViewById(rootView, id);
      if (aladinDate == null) {
        break missingId;
      }

      id = R.id.aladin_progress;
      ProgressBar aladinProgress = ViewBindings.findChildViewById(rootView, id);
      if (aladinProgress == null) {
        break missingId;
      }

      id = R.id.aladin_refresh;
      ImageView aladinRefresh = ViewBindings.findChildViewById(rootView, id);
      if (aladinRefresh == null) {
        break missingId;
      }

      id = R.id.aladin_refresh_and_progress;
      FrameLayout aladinRefreshAndProgress = ViewBindings.findChildViewById(rootView, id);
      if (aladinRefreshAndProgress == null) {
        break missingId;
      }

      id = R.id.aladin_widget_img;
      ImageView aladinWidgetImg = ViewBindings.findChildViewById(rootView, id);
      if (aladinWidgetImg == null) {
        break missingId;
      }

      id = R.id.aladin_widget_no_data;
      TextView aladinWidgetNoData = ViewBindings.findChildViewById(rootView, id);
      if (aladinWidgetNoData == null) {
        break missingId;
      }

      // Taken after all lookups succeed, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-id message.
      RelativeLayout aladinWidgetWrapper = (RelativeLayout) rootView;

      return new AladinWidgetBinding((RelativeLayout) rootView, aladinConfig, aladinDate,
          aladinProgress, aladinRefresh, aladinRefreshAndProgress, aladinWidgetImg,
          aladinWidgetNoData, aladinWidgetWrapper);
    }
    // id still holds the id that failed, for example aladin_progress if the progress bar is
    // absent, and getResourceName converts it to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the radar_widget layout: a RelativeLayout root with refresh and config buttons, the radar
 * image, description and update texts, a progress bar and a bottom wrapper. inflate creates the
 * tree and passes it to bind, which looks up the seven children in a fixed order. The binding is
 * built only when all of them are present. A missing child stops the search and raises a
 * NullPointerException carrying that child's resource name.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class RadarWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView detailsRefreshButton;

  @NonNull
  public final RelativeLayout radarBottomWrapper;

  @NonNull
  public final ImageView radarConfig;

  @NonNull
  public final TextView radarDesc;

  @NonNull
  public final ImageView radarImage;

  @NonNull
  public final ProgressBar radarProgress;

  @NonNull
  public final TextView radarUpdate;

  private RadarWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView detailsRefreshButton, @NonNull RelativeLayout radarBottomWrapper,
      @NonNull ImageView radarConfig, @NonNull TextView radarDesc, @NonNull ImageView radarImage,
      @NonNull ProgressBar radarProgress, @NonNull TextView radarUpdate) {
    this.rootView = rootView;
    this.detailsRefreshButton = detailsRefreshButton;
    this.radarBottomWrapper = radarBottomWrapper;
    this.radarConfig = radarConfig;
    this.radarDesc = radarDesc;
    this.radarImage = radarImage;
    this.radarProgress = radarProgress;
    this.radarUpdate = radarUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when there is no container; the root is inflated detached, with no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only uses parent for layout params. The optional
    // add follows and calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.radar_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Because id is
    // overwritten before each lookup, a missing radar_image after four successful lookups reports
    // radar_image, not an earlier id.
    missingId: {
      id = R.id.details_refresh_button;
      ImageView detailsRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsRefreshButton == null) {
        break missingId;
      }

      id = R.id.radar_bottom_wrapper;
      RelativeLayout radarBottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (radarBottomWrapper == null) {
        break missingId;
      }

      id = R.id.radar_config;
      ImageView radarConfig = ViewBindings.findChildViewById(rootView, id);
      if (radarConfig == null) {
        break missingId;
      }

      id = R.id.radar_desc;
      TextView radarDesc = ViewBindings.findChildViewById(rootView, id);
      if (radarDesc == null) {
        break missingId;
      }

      id = R.id.radar_image;
      ImageView radarImage = ViewBindings.findChildViewById(rootView, id);
      if (radarImage == null) {
        break missingId;
      }

      id = R.id.radar_progress;
      ProgressBar radarProgress = ViewBindings.findChildViewById(rootView, id);
      if (radarProgress == null) {
        break missingId;
      }

      id = R.id.radar_update;
      TextView radarUpdate = ViewBindings.findChildViewById(rootView, id);
      if (radarUpdate == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups pass. It fails with a ClassCastException
      // if the layout root is not a RelativeLayout.
      return new RadarWidgetBinding((RelativeLayout) rootView, detailsRefreshButton,
          radarBottomWrapper, radarConfig, radarDesc, radarImage, radarProgress, radarUpdate);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

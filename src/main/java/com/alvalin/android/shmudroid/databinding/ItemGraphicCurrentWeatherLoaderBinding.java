/*
 * Wraps the current-weather placeholder layout in typed, final fields so callers don't repeat view
 * lookups. There are two ways in: inflate builds the view tree and then binds it, or bind takes a
 * tree that already exists. bind looks up each required child by id in a fixed order, stops at the
 * first one it can't find, and throws an exception naming it. The root must be a ConstraintLayout.
 * getRoot returns it, and itemWeathersContainer exposes it too, so both refer to the same object.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class ItemGraphicCurrentWeatherLoaderBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. It is the same view object as
   * itemWeathersContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView graphicCurrentWeatherCreated;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View graphicCurrentWeatherImg;

  @NonNull
  public final TextView graphicCurrentWeatherLocation;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ConstraintLayout itemWeathersContainer;

  /**
   * The binding only stores this layout and never starts or stops its shimmer; the caller owns
   * that.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemGraphicCurrentWeatherLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout content,
      @NonNull TextView graphicCurrentWeatherCreated, @NonNull View graphicCurrentWeatherImg,
      @NonNull TextView graphicCurrentWeatherLocation, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull ConstraintLayout itemWeathersContainer,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.content = content;
    this.graphicCurrentWeatherCreated = graphicCurrentWeatherCreated;
    this.graphicCurrentWeatherImg = graphicCurrentWeatherImg;
    this.graphicCurrentWeatherLocation = graphicCurrentWeatherLocation;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.itemWeathersContainer = itemWeathersContainer;
    this.shimmerLayout = shimmerLayout;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGraphicCurrentWeatherLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container-specific layout params are generated and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGraphicCurrentWeatherLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the new root rather than
    // the parent, while a non-null parent still supplies matching layout params. If attachToParent
    // is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_graphic_current_weather_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. A layout missing a view therefore throws even though its root
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemGraphicCurrentWeatherLoaderBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the first view that was
    // missing.
    int id;
    // Each break skips the return and lands on the throw below. Success always leaves through the
    // return inside the block.
    missingId: {
      id = R.id.cardView;
      // A lookup with no matching descendant yields null instead of throwing, and the check below
      // turns that null into a break.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.graphic_current_weather_created;
      TextView graphicCurrentWeatherCreated = ViewBindings.findChildViewById(rootView, id);
      if (graphicCurrentWeatherCreated == null) {
        break missingId;
      }

      id = R.id.graphic_current_weather_img;
      View graphicCurrentWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (graphicCurrentWeatherImg == null) {
        break missingId;
      }

      id = R.id.graphic_current_weather_location;
      TextView graphicCurrentWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (graphicCurrentWeatherLocation == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      // Not looked up: this container is the root itself. If the root is some other type, the cast
      // throws ClassCastException before the shimmer lookup runs.
      ConstraintLayout itemWeathersContainer = (ConstraintLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Casts the root again for the typed rootView field, so rootView and itemWeathersContainer
      // hold the same reference.
      return new ItemGraphicCurrentWeatherLoaderBinding((ConstraintLayout) rootView, cardView,
          content, graphicCurrentWeatherCreated, graphicCurrentWeatherImg,
          graphicCurrentWeatherLocation, guideline6, guideline7, itemWeathersContainer,
          shimmerLayout, textView2);
    }
    // Converts the id into its resource name for the message, for example
    // "com.alvalin.android.shmudroid:id/shimmer_layout" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout that lacks a required view; no null value is
    // dereferenced here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

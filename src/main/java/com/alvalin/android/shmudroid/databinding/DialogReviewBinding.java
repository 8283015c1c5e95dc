/*
 * Exposes the views of the review dialog layout as typed fields on a NestedScrollView root.
 * inflate creates the layout from its resource and passes the root to bind, which may also be
 * called on its own. bind resolves nineteen child ids in a fixed order, among them six animation
 * views, five star images and their container. It builds the instance only when every one is
 * present; otherwise it throws a NullPointerException naming the first missing id. After
 * construction the fields never change.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.alvalin.android.shmudroid.R;

public final class DialogReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike all nineteen public fields it is not found by id.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Animation views are numbered 0 to 5 while star images are numbered 1 to 5, so the two series
   * differ in both count and starting index.
   */
  @NonNull
  public final LottieAnimationView animationView0;

  @NonNull
  public final LottieAnimationView animationView1;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final LottieAnimationView animationView3;

  @NonNull
  public final LottieAnimationView animationView4;

  @NonNull
  public final LottieAnimationView animationView5;

  @NonNull
  public final MaterialCardView dialogReviewButton;

  @NonNull
  public final TextView dialogReviewMail;

  @NonNull
  public final TextView dialogReviewPlayStore;

  @NonNull
  public final ConstraintLayout dialogWrapper;

  @NonNull
  public final MaterialCardView materialCardView;

  /**
   * star1 through star5 are found individually; bind also separately requires their container
   * star_rating.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  /**
   * Looked up by id like the stars, so it is a child view below the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout starRating;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Takes the root plus all nineteen views in declaration order; being private, it leaves bind as
   * the only way to get an instance.
   */
  private DialogReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView animationView0, @NonNull LottieAnimationView animationView1,
      @NonNull LottieAnimationView animationView2, @NonNull LottieAnimationView animationView3,
      @NonNull LottieAnimationView animationView4, @NonNull LottieAnimationView animationView5,
      @NonNull MaterialCardView dialogReviewButton, @NonNull TextView dialogReviewMail,
      @NonNull TextView dialogReviewPlayStore, @NonNull ConstraintLayout dialogWrapper,
      @NonNull MaterialCardView materialCardView, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull ConstraintLayout starRating, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.animationView0 = animationView0;
    this.animationView1 = animationView1;
    this.animationView2 = animationView2;
    this.animationView3 = animationView3;
    this.animationView4 = animationView4;
    this.animationView5 = animationView5;
    this.dialogReviewButton = dialogReviewButton;
    this.dialogReviewMail = dialogReviewMail;
    this.dialogReviewPlayStore = dialogReviewPlayStore;
    this.dialogWrapper = dialogWrapper;
    this.materialCardView = materialCardView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starRating = starRating;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot makes inflate return this layout's root; with attachToParent
    // true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks animation_view0 through animation_view5, then the review button and the two text views
   * after it, dialog_wrapper, materialCardView, star_1 through star_5, star_rating, textView4 and
   * textView5, stopping at the first lookup that returns null.
   */
  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so it names the view that failed when control leaves the block.
    int id;
    // Each break lands after this block at the throw; a complete set of views returns from inside.
    missingId: {
      id = R.id.animation_view0;
      LottieAnimationView animationView0 = ViewBindings.findChildViewById(rootView, id);
      if (animationView0 == null) {
        break missingId;
      }

      id = R.id.animation_view1;
      LottieAnimationView animationView1 = ViewBindings.findChildViewById(rootView, id);
      if (animationView1 == null) {
        break missingId;
      }

      id = R.id.animation_view2;
      LottieAnimationView animationView2 = ViewBindings.findChildViewById(rootView, id);
      if (animationView2 == null) {
        break missingId;
      }

      id = R.id.animation_view3;
      LottieAnimationView animationView3 = ViewBindings.findChildViewById(rootView, id);
      if (animationView3 == null) {
        break missingId;
      }

      id = R.id.animation_view4;
      LottieAnimationView animationView4 = ViewBindings.findChildViewById(rootView, id);
      if (animationView4 == null) {
        break missingId;
      }

      id = R.id.animation_view5;
      LottieAnimationView animationView5 = ViewBindings.findChildViewById(rootView, id);
      if (animationView5 == null) {
        break missingId;
      }

      id = R.id.dialog_review_button;
      MaterialCardView dialogReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewButton == null) {
        break missingId;
      }

      id = R.id.dialog_review_mail;
      TextView dialogReviewMail = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewMail == null) {
        break missingId;
      }

      id = R.id.dialog_review_play_store;
      TextView dialogReviewPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewPlayStore == null) {
        break missingId;
      }

      id = R.id.dialog_wrapper;
      ConstraintLayout dialogWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dialogWrapper == null) {
        break missingId;
      }

      // This id is spelled in camel case, as are textView4 and textView5, so the layout's ids must
      // match that exact spelling for the lookup to succeed.
      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star_rating;
      ConstraintLayout starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here even though all lookups succeeded.
      return new DialogReviewBinding((NestedScrollView) rootView, animationView0, animationView1,
          animationView2, animationView3, animationView4, animationView5, dialogReviewButton,
          dialogReviewMail, dialogReviewPlayStore, dialogWrapper, materialCardView, star1, star2,
          star3, star4, star5, starRating, textView4, textView5);
    }
    // getResourceName maps the remaining id to its full name; for instance, if star_3 is absent,
    // star_1 and star_2 were found, the chain stopped there, and the message ends in id/star_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

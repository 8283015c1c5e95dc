/*
 * Inflates the fragment_about layout and keeps typed references to fourteen of its views, plus the
 * NestedScrollView root, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which looks up every required child by ID in a fixed order and builds the object
 * only when all are found. If any is absent, bind throws an exception naming the first absent ID.
 * All fields are final and set once in the private constructor, so a binding describes one
 * inflated view tree and must be rebuilt whenever the layout is inflated again.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot with its narrowed
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView aboutAppWrapper;

  @NonNull
  public final TextView aboutBugReport;

  @NonNull
  public final ImageView aboutEzmidLogo;

  @NonNull
  public final TextView aboutLicense;

  @NonNull
  public final TextView aboutPrivacyPolicy;

  @NonNull
  public final TextView aboutProVersion;

  @NonNull
  public final Button aboutReviewBtn;

  @NonNull
  public final TextView aboutScreenDisclaimer;

  /**
   * Typed as plain View, so only base View methods are available on it without a further cast.
   */
  @NonNull
  public final View aboutScreenDivider;

  @NonNull
  public final TextView aboutScreenShmuTitle;

  @NonNull
  public final TextView aboutScreenTitle;

  @NonNull
  public final TextView aboutShmuLink;

  @NonNull
  public final TextView aboutVersionCode;

  @NonNull
  public final TextView aboutVersionLabel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView aboutAppWrapper, @NonNull TextView aboutBugReport,
      @NonNull ImageView aboutEzmidLogo, @NonNull TextView aboutLicense,
      @NonNull TextView aboutPrivacyPolicy, @NonNull TextView aboutProVersion,
      @NonNull Button aboutReviewBtn, @NonNull TextView aboutScreenDisclaimer,
      @NonNull View aboutScreenDivider, @NonNull TextView aboutScreenShmuTitle,
      @NonNull TextView aboutScreenTitle, @NonNull TextView aboutShmuLink,
      @NonNull TextView aboutVersionCode, @NonNull TextView aboutVersionLabel) {
    this.rootView = rootView;
    this.aboutAppWrapper = aboutAppWrapper;
    this.aboutBugReport = aboutBugReport;
    this.aboutEzmidLogo = aboutEzmidLogo;
    this.aboutLicense = aboutLicense;
    this.aboutPrivacyPolicy = aboutPrivacyPolicy;
    this.aboutProVersion = aboutProVersion;
    this.aboutReviewBtn = aboutReviewBtn;
    this.aboutScreenDisclaimer = aboutScreenDisclaimer;
    this.aboutScreenDivider = aboutScreenDivider;
    this.aboutScreenShmuTitle = aboutScreenShmuTitle;
    this.aboutScreenTitle = aboutScreenTitle;
    this.aboutShmuLink = aboutShmuLink;
    this.aboutVersionCode = aboutVersionCode;
    this.aboutVersionLabel = aboutVersionLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters have no container to be resolved against; use
   * the three-argument overload when the view will live in a known ViewGroup.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root by hand. Passing parent still
    // lets the inflater build LayoutParams, and bind gets the layout's own root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.about_app_wrapper;
      // The generic lookup's result is cast to CardView on assignment, so a view of another class
      // under this ID throws ClassCastException rather than the missing-view error.
      CardView aboutAppWrapper = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppWrapper == null) {
        break missingId;
      }

      // Each step stores its ID in id before the lookup so the failure path can name it. The order
      // decides which ID is reported when several are absent: with both about_bug_report and
      // about_license gone, the message names about_bug_report.
      id = R.id.about_bug_report;
      TextView aboutBugReport = ViewBindings.findChildViewById(rootView, id);
      if (aboutBugReport == null) {
        break missingId;
      }

      id = R.id.about_ezmid_logo;
      ImageView aboutEzmidLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutEzmidLogo == null) {
        break missingId;
      }

      id = R.id.about_license;
      TextView aboutLicense = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicense == null) {
        break missingId;
      }

      id = R.id.about_privacy_policy;
      TextView aboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.about_pro_version;
      TextView aboutProVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutProVersion == null) {
        break missingId;
      }

      id = R.id.about_review_btn;
      Button aboutReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutReviewBtn == null) {
        break missingId;
      }

      id = R.id.about_screen_disclaimer;
      TextView aboutScreenDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (aboutScreenDisclaimer == null) {
        break missingId;
      }

      id = R.id.about_screen_divider;
      View aboutScreenDivider = ViewBindings.findChildViewById(rootView, id);
      if (aboutScreenDivider == null) {
        break missingId;
      }

      id = R.id.about_screen_shmu_title;
      TextView aboutScreenShmuTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutScreenShmuTitle == null) {
        break missingId;
      }

      id = R.id.about_screen_title;
      TextView aboutScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutScreenTitle == null) {
        break missingId;
      }

      id = R.id.about_shmu_link;
      TextView aboutShmuLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutShmuLink == null) {
        break missingId;
      }

      id = R.id.about_version_code;
      TextView aboutVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionCode == null) {
        break missingId;
      }

      id = R.id.about_version_label;
      TextView aboutVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionLabel == null) {
        break missingId;
      }

      // The root cast is checked only here, after every child was found; a root of another type
      // throws ClassCastException.
      return new FragmentAboutBinding((NestedScrollView) rootView, aboutAppWrapper, aboutBugReport,
          aboutEzmidLogo, aboutLicense, aboutPrivacyPolicy, aboutProVersion, aboutReviewBtn,
          aboutScreenDisclaimer, aboutScreenDivider, aboutScreenShmuTitle, aboutScreenTitle,
          aboutShmuLink, aboutVersionCode, aboutVersionLabel);
    }
    // getResourceName gives the package:type/entry form, e.g. ending in id/about_license, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

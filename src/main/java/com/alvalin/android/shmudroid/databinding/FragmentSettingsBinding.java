/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_settings, can attach it to a parent, and hands the root to bind. bind looks up
 * seven required children by id (three switches and four text views) and builds the binding from
 * them. A layout that lacks any of those ids fails in bind with a NullPointerException naming the
 * first missing id, so a partly filled binding is never returned. After that, getRoot gives the
 * NestedScrollView for the fragment to show, and the public fields give callers direct access to
 * each control.
 */
package com.alvalin.android.shmudroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvalin.android.shmudroid.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot with its concrete NestedScrollView type,
   * so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView settingsAboutActionTv;

  @NonNull
  public final SwitchCompat settingsDarkModeSwitch;

  @NonNull
  public final TextView settingsLanguageTv;

  @NonNull
  public final SwitchCompat settingsLocationBasedSwitch;

  @NonNull
  public final TextView settingsLocationConsentCancelTv;

  @NonNull
  public final TextView settingsLocationConsentOptInTv;

  @NonNull
  public final SwitchCompat settingsNotificationSwitch;

  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView settingsAboutActionTv, @NonNull SwitchCompat settingsDarkModeSwitch,
      @NonNull TextView settingsLanguageTv, @NonNull SwitchCompat settingsLocationBasedSwitch,
      @NonNull TextView settingsLocationConsentCancelTv,
      @NonNull TextView settingsLocationConsentOptInTv,
      @NonNull SwitchCompat settingsNotificationSwitch) {
    this.rootView = rootView;
    this.settingsAboutActionTv = settingsAboutActionTv;
    this.settingsDarkModeSwitch = settingsDarkModeSwitch;
    this.settingsLanguageTv = settingsLanguageTv;
    this.settingsLocationBasedSwitch = settingsLocationBasedSwitch;
    this.settingsLocationConsentCancelTv = settingsLocationConsentCancelTv;
    this.settingsLocationConsentOptInTv = settingsLocationConsentOptInTv;
    this.settingsNotificationSwitch = settingsNotificationSwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to be resolved against, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is the
    // view bind expects. parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each lookup stores its id in id before testing, so a break leaves id on the view that was
    // not found. For example, if only the dark mode switch is missing, the about text view passes,
    // the break happens at the second step, and the message names settings_dark_mode_switch.
    missingId: {
      id = R.id.settings_about_action_tv;
      TextView settingsAboutActionTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutActionTv == null) {
        break missingId;
      }

      id = R.id.settings_dark_mode_switch;
      // findChildViewById takes its view type from the target variable, so a view with this id
      // that is not a SwitchCompat throws ClassCastException here instead of breaking out.
      SwitchCompat settingsDarkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsDarkModeSwitch == null) {
        break missingId;
      }

      id = R.id.settings_language_tv;
      TextView settingsLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageTv == null) {
        break missingId;
      }

      id = R.id.settings_location_based_switch;
      SwitchCompat settingsLocationBasedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsLocationBasedSwitch == null) {
        break missingId;
      }

      id = R.id.settings_location_consent_cancel_tv;
      TextView settingsLocationConsentCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsLocationConsentCancelTv == null) {
        break missingId;
      }

      id = R.id.settings_location_consent_opt_in_tv;
      TextView settingsLocationConsentOptInTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsLocationConsentOptInTv == null) {
        break missingId;
      }

      id = R.id.settings_notification_switch;
      SwitchCompat settingsNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationSwitch == null) {
        break missingId;
      }

      // This is reached only when all seven lookups found a view. The cast throws
      // ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentSettingsBinding((NestedScrollView) rootView, settingsAboutActionTv,
          settingsDarkModeSwitch, settingsLanguageTv, settingsLocationBasedSwitch,
          settingsLocationConsentCancelTv, settingsLocationConsentOptInTv,
          settingsNotificationSwitch);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

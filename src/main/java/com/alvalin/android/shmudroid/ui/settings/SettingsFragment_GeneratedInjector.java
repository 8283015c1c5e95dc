package com.alvalin.android.shmudroid.ui.settings;

/**
 * Implemented by the Hilt component; sets the injected fields of the given settings fragment.
 */
public interface SettingsFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectSettingsFragment(SettingsFragment settingsFragment);
}

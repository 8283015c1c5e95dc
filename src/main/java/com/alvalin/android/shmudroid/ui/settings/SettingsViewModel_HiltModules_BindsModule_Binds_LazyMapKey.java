/*
 * Holds SettingsViewModel's fully qualified class name as the string key for the lazily keyed
 * ViewModel map binding.
 */
package com.alvalin.android.shmudroid.ui.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.settings.SettingsViewModel";
}

/*
 * Holds SettingsViewModel's fully qualified class name as the string key for the key-set map
 * entry.
 */
package com.alvalin.android.shmudroid.ui.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.settings.SettingsViewModel";
}

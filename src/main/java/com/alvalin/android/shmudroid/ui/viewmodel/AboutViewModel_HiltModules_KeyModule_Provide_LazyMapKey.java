/*
 * Holds AboutViewModel's fully qualified class name as the string key for the key-set map entry.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AboutViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.AboutViewModel";
}

/*
 * Holds AboutViewModel's fully qualified class name as the string key for the lazily keyed map
 * binding.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AboutViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.AboutViewModel";
}

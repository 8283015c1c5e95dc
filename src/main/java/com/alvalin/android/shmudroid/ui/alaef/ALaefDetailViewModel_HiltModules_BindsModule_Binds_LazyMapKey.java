/*
 * Holds the view model's fully qualified class name as the string key for the lazily keyed map
 * binding.
 */
package com.alvalin.android.shmudroid.ui.alaef;

public final class ALaefDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ALaefDetailViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.alaef.ALaefDetailViewModel";
}

/*
 * Holds the view model's fully qualified class name as the string key for the key-set map entry.
 */
package com.alvalin.android.shmudroid.ui.alaef;

public final class ALaefDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ALaefDetailViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.alaef.ALaefDetailViewModel";
}

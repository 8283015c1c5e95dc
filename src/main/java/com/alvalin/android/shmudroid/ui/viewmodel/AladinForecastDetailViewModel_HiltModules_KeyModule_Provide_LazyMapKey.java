/*
 * Holds AladinForecastDetailViewModel's fully qualified class name, which serves as the string key
 * for the key-set map entry.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class AladinForecastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AladinForecastDetailViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.AladinForecastDetailViewModel";
}

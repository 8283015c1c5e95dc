/*
 * Holds AladinForecastDetailViewModel's fully qualified class name, which serves as the string key
 * for the lazily keyed ViewModel map binding.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class AladinForecastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AladinForecastDetailViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.AladinForecastDetailViewModel";
}

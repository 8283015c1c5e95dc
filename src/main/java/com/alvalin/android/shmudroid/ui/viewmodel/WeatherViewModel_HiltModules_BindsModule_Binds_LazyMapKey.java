/*
 * WeatherViewModel's qualified name for the BindsModule lazy class key, which has to match the
 * class.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class WeatherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WeatherViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.WeatherViewModel";
}

/*
 * Qualified name of WeatherViewModel backing the KeyModule lazy class key, kept in step with the
 * class.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class WeatherViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WeatherViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.WeatherViewModel";
}

/*
 * Binds-module map key: the view model's fully qualified class name, plus a static field declared
 * with that class type.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GraphicCurrentWeatherDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.GraphicCurrentWeatherDetailViewModel";

  static GraphicCurrentWeatherDetailViewModel keepFieldType;
}

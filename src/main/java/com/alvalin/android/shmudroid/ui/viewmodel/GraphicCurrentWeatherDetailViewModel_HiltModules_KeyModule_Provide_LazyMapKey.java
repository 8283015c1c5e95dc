/*
 * Key-module map key naming the same view model class, paired with a field declared as that type.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GraphicCurrentWeatherDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.GraphicCurrentWeatherDetailViewModel";

  static GraphicCurrentWeatherDetailViewModel keepFieldType;
}

/*
 * Key-module counterpart holding the same class name string and a field typed as the view model.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ForecastViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel";

  static ForecastViewModel keepFieldType;
}

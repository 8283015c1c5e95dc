/*
 * String form of the view model class name used as the binds map key, with a field of that type
 * kept alongside it.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ForecastViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel";

  static ForecastViewModel keepFieldType;
}

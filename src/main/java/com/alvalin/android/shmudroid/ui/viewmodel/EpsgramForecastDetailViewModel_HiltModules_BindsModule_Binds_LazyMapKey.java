/*
 * Holds the fully qualified view model class name as a string key for the binds map entry; the
 * static field, typed as that class, ties this holder to the class itself.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EpsgramForecastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.EpsgramForecastDetailViewModel";

  static EpsgramForecastDetailViewModel keepFieldType;
}

/*
 * String key naming the view model class for the key module's map entry, with a field typed as
 * that class so the key and the type stay linked.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EpsgramForecastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.EpsgramForecastDetailViewModel";

  static EpsgramForecastDetailViewModel keepFieldType;
}

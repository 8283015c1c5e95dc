/*
 * Keeps RadarDetailViewModel's qualified name for the BindsModule lazy class key, so it has to
 * follow any rename of the class.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class RadarDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RadarDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.RadarDetailViewModel";
}

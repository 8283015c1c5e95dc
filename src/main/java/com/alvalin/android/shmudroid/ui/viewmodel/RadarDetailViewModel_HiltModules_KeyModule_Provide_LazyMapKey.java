/*
 * Names RadarDetailViewModel by its qualified class name for the KeyModule lazy class key entry.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class RadarDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RadarDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.RadarDetailViewModel";
}

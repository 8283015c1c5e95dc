/*
 * Holds MainViewModel's fully qualified class name, the string form of the BindsModule
 * @LazyClassKey.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel";
}

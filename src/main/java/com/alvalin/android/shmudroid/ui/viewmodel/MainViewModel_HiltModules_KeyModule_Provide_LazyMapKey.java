/*
 * Records MainViewModel's fully qualified name for the KeyModule @LazyClassKey entry, so it has to
 * match the class.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel";
}

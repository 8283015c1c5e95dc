/*
 * Holds WidgetOrderViewModel's qualified name for the KeyModule lazy class key entry.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class WidgetOrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WidgetOrderViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderViewModel";
}

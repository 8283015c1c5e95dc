/*
 * WidgetOrderViewModel's qualified name for the BindsModule lazy class key; renaming the class
 * means updating this to match.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

public final class WidgetOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WidgetOrderViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderViewModel";
}

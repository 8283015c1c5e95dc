/*
 * Class name string for the key-module key, next to a static field typed as the view model.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LocationPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.alvalin.android.shmudroid.ui.viewmodel.LocationPickerViewModel";

  static LocationPickerViewModel keepFieldType;
}

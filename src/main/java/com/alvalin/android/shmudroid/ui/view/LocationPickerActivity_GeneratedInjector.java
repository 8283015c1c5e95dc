package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the location picker activity.
 */
public interface LocationPickerActivity_GeneratedInjector {
  /**
   * Injects the injected fields in the given activity.
   */
  void injectLocationPickerActivity(LocationPickerActivity locationPickerActivity);
}

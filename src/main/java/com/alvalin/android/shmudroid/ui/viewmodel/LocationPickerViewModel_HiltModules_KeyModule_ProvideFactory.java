/*
 * Factory for the key-set boolean. It delegates to KeyModule.provide, which always returns true,
 * and get boxes the result.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so a single lazily loaded instance is returned on every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

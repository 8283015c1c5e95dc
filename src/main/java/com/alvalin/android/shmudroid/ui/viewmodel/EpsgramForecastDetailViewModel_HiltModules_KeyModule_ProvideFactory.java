/*
 * Dagger factory for the key-set boolean of the Epsgram detail view model; both get and provide
 * delegate to the key module's provide, and get boxes the result.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EpsgramForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EpsgramForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so create returns one shared instance, built when InstanceHolder
    // is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EpsgramForecastDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EpsgramForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpsgramForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

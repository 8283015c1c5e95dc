/*
 * Supplies AladinForecastDetailViewModel's key-set marker as a Factory<Boolean>. create() returns
 * a single shared instance, and get() and provide() both forward to KeyModule.provide(), which
 * always returns true.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import dagger.internal.Factory;

public final class AladinForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AladinForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AladinForecastDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the shared instance until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final AladinForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AladinForecastDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

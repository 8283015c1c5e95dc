/*
 * Dagger factory for the key-set entry. Both get and provide return KeyModule.provide, which is
 * always true.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GraphicCurrentWeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GraphicCurrentWeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Because the factory is stateless, one instance created lazily through InstanceHolder is
    // shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GraphicCurrentWeatherDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GraphicCurrentWeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GraphicCurrentWeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

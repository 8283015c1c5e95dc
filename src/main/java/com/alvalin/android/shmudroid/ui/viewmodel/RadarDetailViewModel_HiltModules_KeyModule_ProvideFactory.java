/*
 * Wraps RadarDetailViewModel's key-set marker as a Dagger factory. get() boxes the result of
 * provide(), which delegates to KeyModule.provide() and so always yields true.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RadarDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RadarDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RadarDetailViewModel_HiltModules.KeyModule.provide();
  }

  // Initialization-on-demand holder: the JVM creates the shared instance only when create() first
  // reads it, and creates it once.
  private static final class InstanceHolder {
    static final RadarDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RadarDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

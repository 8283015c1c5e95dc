/*
 * Supplies the key-set value for WidgetOrderViewModel as a stateless Dagger factory. provide()
 * forwards to KeyModule.provide(), so get() always returns Boolean true.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WidgetOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WidgetOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static, so callers can get the marker without a factory instance; get() boxes this same value.
  public static boolean provide() {
    return WidgetOrderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WidgetOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

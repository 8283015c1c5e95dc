/*
 * Supplies the key-set marker for ALaefDetailViewModel as a Factory<Boolean>. create() hands back
 * one shared instance, and get() and provide() both forward to KeyModule.provide(), which returns
 * true.
 */
package com.alvalin.android.shmudroid.ui.alaef;

import dagger.internal.Factory;

public final class ALaefDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ALaefDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ALaefDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single instance until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final ALaefDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ALaefDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

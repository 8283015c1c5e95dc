/*
 * Supplies the ZoomTransitionDelegateInterface that AppModule.provideZoomTransitionDelegate
 * returns. It has no dependencies besides the module, so get() and the static method do the same
 * work.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideZoomTransitionDelegateFactory
        implements Factory<ZoomTransitionDelegateInterface> {
  private final AppModule module;

  public AppModule_ProvideZoomTransitionDelegateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ZoomTransitionDelegateInterface get() {
    // Nothing is stored between calls, so reuse of the delegate depends on the module method.
    return provideZoomTransitionDelegate(module);
  }

  public static AppModule_ProvideZoomTransitionDelegateFactory create(AppModule module) {
    return new AppModule_ProvideZoomTransitionDelegateFactory(module);
  }

  public static ZoomTransitionDelegateInterface provideZoomTransitionDelegate(AppModule instance) {
    // Declared as the interface type, so callers only see ZoomTransitionDelegateInterface, and a
    // null result throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideZoomTransitionDelegate());
  }
}

/*
 * Adds WidgetOrderViewModel to Hilt's view-model lookup: the KeyModule entry flags its class as
 * injectable, and the BindsModule entry maps that same class to the instance.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WidgetOrderViewModel_HiltModules {
  private WidgetOrderViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(WidgetOrderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules have to use the same class key, or the key set and the binding map would no
     * longer line up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(WidgetOrderViewModel.class)
    public abstract ViewModel binds(WidgetOrderViewModel vm);
  }
}

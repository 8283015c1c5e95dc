/*
 * Registers ForecastViewModel with Hilt's view model map. BindsModule puts the view model into the
 * map under its class key. KeyModule adds an entry under the same key to the key set.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForecastViewModel_HiltModules {
  private ForecastViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ForecastViewModel.class)
    public abstract ViewModel binds(ForecastViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ForecastViewModel.class)
    public static boolean provide() {
      // The value only marks the key as present; the key itself carries the meaning.
      return true;
    }
  }
}

/*
 * Registers AladinForecastDetailViewModel with Hilt's view-model lookup. BindsModule binds the
 * concrete view model into the qualified ViewModel map keyed by its class, and KeyModule records
 * that class key in the key set.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AladinForecastDetailViewModel_HiltModules {
  private AladinForecastDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AladinForecastDetailViewModel.class)
    public abstract ViewModel binds(AladinForecastDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AladinForecastDetailViewModel.class)
    public static boolean provide(
        ) {
      // The returned value is a marker, because the key's presence is what matters.
      return true;
    }
  }
}

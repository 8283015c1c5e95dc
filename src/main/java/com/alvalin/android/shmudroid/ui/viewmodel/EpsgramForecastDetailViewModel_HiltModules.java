/*
 * Registers EpsgramForecastDetailViewModel with Hilt's view-model lookup. BindsModule places the
 * concrete view model into the qualified ViewModel map under its class key, and KeyModule adds the
 * same key to the key set that lists the registered view models.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EpsgramForecastDetailViewModel_HiltModules {
  private EpsgramForecastDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EpsgramForecastDetailViewModel.class)
    public abstract ViewModel binds(EpsgramForecastDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EpsgramForecastDetailViewModel.class)
    public static boolean provide(
        ) {
      // The boolean carries no information of its own, because only the key's presence in the set
      // is used.
      return true;
    }
  }
}

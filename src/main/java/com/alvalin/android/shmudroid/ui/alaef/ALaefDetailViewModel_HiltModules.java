/*
 * Registers ALaefDetailViewModel with Hilt's view-model lookup. BindsModule puts the view model
 * into the qualified ViewModel map keyed by its class, and KeyModule adds the same class key to
 * the key set.
 */
package com.alvalin.android.shmudroid.ui.alaef;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ALaefDetailViewModel_HiltModules {
  private ALaefDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ALaefDetailViewModel.class)
    public abstract ViewModel binds(ALaefDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ALaefDetailViewModel.class)
    public static boolean provide(
        ) {
      // The boolean is only a marker, because what counts is that the key is present in the set.
      return true;
    }
  }
}

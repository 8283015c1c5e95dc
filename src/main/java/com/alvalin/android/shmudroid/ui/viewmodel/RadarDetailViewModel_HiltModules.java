/*
 * Makes RadarDetailViewModel available to Hilt's view-model factory by contributing two entries
 * under one class key: a marker in the key set and the view-model binding itself.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RadarDetailViewModel_HiltModules {
  private RadarDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RadarDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Declared abstract with no body, so Dagger reuses the existing RadarDetailViewModel binding
     * as the map's ViewModel value.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RadarDetailViewModel.class)
    public abstract ViewModel binds(RadarDetailViewModel vm);
  }
}

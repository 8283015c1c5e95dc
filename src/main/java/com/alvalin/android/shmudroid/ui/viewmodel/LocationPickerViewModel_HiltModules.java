/*
 * Registers LocationPickerViewModel with Hilt. BindsModule binds the view model into the map, and
 * KeyModule contributes the class key to the key set.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocationPickerViewModel_HiltModules {
  private LocationPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LocationPickerViewModel.class)
    public abstract ViewModel binds(LocationPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LocationPickerViewModel.class)
    public static boolean provide() {
      // Returns true unconditionally because the entry's key, not its value, is what the key set
      // records.
      return true;
    }
  }
}

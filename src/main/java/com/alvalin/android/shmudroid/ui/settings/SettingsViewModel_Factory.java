/*
 * Creates SettingsViewModel from a Preferences provider and a DeviceLocationRepo provider.
 * create() wraps the two providers in a new factory, and get() reads each provider once and passes
 * both values to newInstance, which calls the constructor.
 */
package com.alvalin.android.shmudroid.ui.settings;

import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  public SettingsViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each get() asks both providers again, so every call builds a new view model, and sharing of
    // the dependencies depends on the providers' scopes.
    return newInstance(preferencesProvider.get(), deviceLocationRepoProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider) {
    return new SettingsViewModel_Factory(preferencesProvider, deviceLocationRepoProvider);
  }

  public static SettingsViewModel newInstance(Preferences preferences,
      DeviceLocationRepo deviceLocationRepo) {
    return new SettingsViewModel(preferences, deviceLocationRepo);
  }
}

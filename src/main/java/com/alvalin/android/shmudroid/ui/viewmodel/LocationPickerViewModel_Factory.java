/*
 * Builds LocationPickerViewModel from three providers. The constructor and create only store the
 * providers. get resolves them in order and calls newInstance, which invokes the constructor
 * directly.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class LocationPickerViewModel_Factory implements Factory<LocationPickerViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  public LocationPickerViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<LocationRepo> locationRepoProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
  }

  @Override
  public LocationPickerViewModel get() {
    // Preferences are fetched first, then the location repo, then the device location repo. Each
    // call returns a new view model, and an exception from any provider ends the call.
    return newInstance(preferencesProvider.get(), locationRepoProvider.get(), deviceLocationRepoProvider.get());
  }

  public static LocationPickerViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<LocationRepo> locationRepoProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider) {
    return new LocationPickerViewModel_Factory(preferencesProvider, locationRepoProvider, deviceLocationRepoProvider);
  }

  public static LocationPickerViewModel newInstance(Preferences preferences,
      LocationRepo locationRepo, DeviceLocationRepo deviceLocationRepo) {
    // Argument positions match the view model constructor; a signature change there needs the same
    // change here.
    return new LocationPickerViewModel(preferences, locationRepo, deviceLocationRepo);
  }
}

/*
 * Builds RadarDetailViewModel instances for Dagger. The constructor stores one provider per
 * dependency. Each get() call asks all three providers for a value and passes them to newInstance,
 * which calls the view-model constructor. create is the static entry point that wraps the
 * providers, and newInstance can also be called directly with ready-made repositories.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.repo.RadarRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RadarDetailViewModel_Factory implements Factory<RadarDetailViewModel> {
  private final Provider<RadarRepo> radarRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  public RadarDetailViewModel_Factory(Provider<RadarRepo> radarRepoProvider,
      Provider<LocationRepo> locationRepoProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider) {
    this.radarRepoProvider = radarRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
  }

  @Override
  public RadarDetailViewModel get() {
    // Each call queries the providers again, so whether two view models share a repository depends
    // on how those providers are scoped.
    return newInstance(radarRepoProvider.get(), locationRepoProvider.get(), deviceLocationRepoProvider.get());
  }

  public static RadarDetailViewModel_Factory create(Provider<RadarRepo> radarRepoProvider,
      Provider<LocationRepo> locationRepoProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider) {
    return new RadarDetailViewModel_Factory(radarRepoProvider, locationRepoProvider, deviceLocationRepoProvider);
  }

  public static RadarDetailViewModel newInstance(RadarRepo radarRepo, LocationRepo locationRepo,
      DeviceLocationRepo deviceLocationRepo) {
    return new RadarDetailViewModel(radarRepo, locationRepo, deviceLocationRepo);
  }
}

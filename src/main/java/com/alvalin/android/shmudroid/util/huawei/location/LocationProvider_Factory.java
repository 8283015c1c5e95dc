/*
 * Dagger factory that builds a fresh LocationProvider on every get call, wrapping whichever
 * LocationProviderInterface its stored provider hands back at that moment.
 */
package com.alvalin.android.shmudroid.util.huawei.location;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationProvider_Factory implements Factory<LocationProvider> {
  /**
   * Queried once per get call, never cached here.
   */
  private final Provider<LocationProviderInterface> fusedLocationProviderClientProvider;

  public LocationProvider_Factory(
      Provider<LocationProviderInterface> fusedLocationProviderClientProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
  }

  @Override
  public LocationProvider get() {
    return newInstance(fusedLocationProviderClientProvider.get());
  }

  public static LocationProvider_Factory create(
      Provider<LocationProviderInterface> fusedLocationProviderClientProvider) {
    return new LocationProvider_Factory(fusedLocationProviderClientProvider);
  }

  /**
   * Builds directly from an interface instance already in hand, without asking any provider.
   */
  public static LocationProvider newInstance(
      LocationProviderInterface fusedLocationProviderClient) {
    return new LocationProvider(fusedLocationProviderClient);
  }
}

/*
 * Supplies a LocationProviderInterface from RepoModule.provideLocationProvider, which receives the
 * Application. Callers see only the interface type, so the implementation chosen by the module is
 * hidden from them. The device-location repo factory takes a provider of this interface as one of
 * its inputs.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.alvalin.android.shmudroid.util.huawei.location.LocationProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvideLocationProviderFactory
        implements Factory<LocationProviderInterface> {
  private final RepoModule module;

  private final Provider<Application> appProvider;

  public RepoModule_ProvideLocationProviderFactory(
      RepoModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocationProviderInterface get() {
    // The Application provider is queried on each call, and no location provider is stored here.
    return provideLocationProvider(module, appProvider.get());
  }

  public static RepoModule_ProvideLocationProviderFactory create(
      RepoModule module, Provider<Application> appProvider) {
    return new RepoModule_ProvideLocationProviderFactory(module, appProvider);
  }

  public static LocationProviderInterface provideLocationProvider(
      RepoModule instance, Application app) {
    // A null from the module throws NullPointerException, so the device-location repo factory
    // never receives null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationProvider(app));
  }
}

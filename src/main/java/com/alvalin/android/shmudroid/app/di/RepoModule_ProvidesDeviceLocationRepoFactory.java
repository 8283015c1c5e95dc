/*
 * Supplies a DeviceLocationRepo built by RepoModule.providesDeviceLocationRepo from the
 * Application, the World and a LocationProviderInterface. All three come from providers that are
 * resolved only inside get(), and the static method wraps the module call in a null check. The
 * LocationProviderInterface type is the one RepoModule's location-provider factory yields, and
 * that factory also needs the Application, so one get() here can resolve the Application more than
 * once through different paths.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.util.huawei.location.LocationProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesDeviceLocationRepoFactory
        implements Factory<DeviceLocationRepo> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Holds the World provider even though its name does not say so, and its value becomes the world
   * argument of the module call.
   */
  private final Provider<World> currentProvider;

  private final Provider<LocationProviderInterface> locationProviderInterfaceProvider;

  public RepoModule_ProvidesDeviceLocationRepoFactory(
      RepoModule module,
      Provider<Application> applicationProvider,
      Provider<World> currentProvider,
      Provider<LocationProviderInterface> locationProviderInterfaceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.currentProvider = currentProvider;
    this.locationProviderInterfaceProvider = locationProviderInterfaceProvider;
  }

  @Override
  public DeviceLocationRepo get() {
    // The arguments are evaluated left to right: Application first, then World, then the location
    // provider. Any side effects of those providers happen in that order on every call.
    return providesDeviceLocationRepo(
        module,
        applicationProvider.get(),
        currentProvider.get(),
        locationProviderInterfaceProvider.get());
  }

  public static RepoModule_ProvidesDeviceLocationRepoFactory create(
      RepoModule module,
      Provider<Application> applicationProvider,
      Provider<World> currentProvider,
      Provider<LocationProviderInterface> locationProviderInterfaceProvider) {
    return new RepoModule_ProvidesDeviceLocationRepoFactory(
        module, applicationProvider, currentProvider, locationProviderInterfaceProvider);
  }

  public static DeviceLocationRepo providesDeviceLocationRepo(
      RepoModule instance,
      Application app,
      World world,
      LocationProviderInterface locationProviderInterface) {
    // Throws NullPointerException if the module returns null. Callers that already hold all three
    // inputs can use this method and skip the Providers.
    return Preconditions.checkNotNullFromProvides(
        instance.providesDeviceLocationRepo(app, world, locationProviderInterface));
  }
}

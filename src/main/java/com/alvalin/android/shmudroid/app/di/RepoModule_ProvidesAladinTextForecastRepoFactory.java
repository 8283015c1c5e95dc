/*
 * Supplies an AladinTextForecastRepo from RepoModule.providesAladinTextForecastRepo, using a
 * ShmuService and the World. Unlike the Aladin forecast factory, it takes the World instead of
 * Preferences, so it does not pull in the Preferences or FirebaseAnalytics chain. Both providers
 * are resolved only inside get().
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.AladinTextForecastRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesAladinTextForecastRepoFactory
        implements Factory<AladinTextForecastRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  private final Provider<World> worldProvider;

  public RepoModule_ProvidesAladinTextForecastRepoFactory(
      RepoModule module,
      Provider<ShmuService> serviceProvider,
      Provider<World> worldProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.worldProvider = worldProvider;
  }

  @Override
  public AladinTextForecastRepo get() {
    // The ShmuService is fetched before the World on each call, in argument order, and neither is
    // kept afterwards.
    return providesAladinTextForecastRepo(module, serviceProvider.get(), worldProvider.get());
  }

  public static RepoModule_ProvidesAladinTextForecastRepoFactory create(
      RepoModule module,
      Provider<ShmuService> serviceProvider,
      Provider<World> worldProvider) {
    return new RepoModule_ProvidesAladinTextForecastRepoFactory(
        module, serviceProvider, worldProvider);
  }

  public static AladinTextForecastRepo providesAladinTextForecastRepo(
      RepoModule instance, ShmuService service, World world) {
    // Throws NullPointerException if the module yields null, so callers never receive a null repo.
    return Preconditions.checkNotNullFromProvides(
        instance.providesAladinTextForecastRepo(service, world));
  }
}

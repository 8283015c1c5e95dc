/*
 * Yields a MeteoWarningRepo for Dagger by calling RepoModule's providesMeteoWarningRepo with the
 * ShmuService and World read from two providers. The constructor only stores its arguments, and
 * get() resolves the dependencies at call time.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.MeteoWarningRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesMeteoWarningRepoFactory implements Factory<MeteoWarningRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  private final Provider<World> worldProvider;

  public RepoModule_ProvidesMeteoWarningRepoFactory(RepoModule module,
      Provider<ShmuService> serviceProvider, Provider<World> worldProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.worldProvider = worldProvider;
  }

  @Override
  public MeteoWarningRepo get() {
    // Both providers are queried on every call, and no instance is held between calls.
    return providesMeteoWarningRepo(module, serviceProvider.get(), worldProvider.get());
  }

  public static RepoModule_ProvidesMeteoWarningRepoFactory create(RepoModule module,
      Provider<ShmuService> serviceProvider, Provider<World> worldProvider) {
    return new RepoModule_ProvidesMeteoWarningRepoFactory(module, serviceProvider, worldProvider);
  }

  public static MeteoWarningRepo providesMeteoWarningRepo(RepoModule instance, ShmuService service,
      World world) {
    // A null returned by the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesMeteoWarningRepo(service, world));
  }
}

/*
 * Supplies a GraphicForecastRepo to Dagger by handing a ShmuService and a World, each read from
 * its provider, to RepoModule's providesGraphicForecastRepo. create and the constructor only store
 * the module and providers, and get() does the work when the graph asks for the repo.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.GraphicForecastRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesGraphicForecastRepoFactory implements Factory<GraphicForecastRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  private final Provider<World> worldProvider;

  public RepoModule_ProvidesGraphicForecastRepoFactory(RepoModule module,
      Provider<ShmuService> serviceProvider, Provider<World> worldProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.worldProvider = worldProvider;
  }

  @Override
  public GraphicForecastRepo get() {
    // Both providers are read on every call, and no result is kept between calls.
    return providesGraphicForecastRepo(module, serviceProvider.get(), worldProvider.get());
  }

  public static RepoModule_ProvidesGraphicForecastRepoFactory create(RepoModule module,
      Provider<ShmuService> serviceProvider, Provider<World> worldProvider) {
    return new RepoModule_ProvidesGraphicForecastRepoFactory(module, serviceProvider, worldProvider);
  }

  public static GraphicForecastRepo providesGraphicForecastRepo(RepoModule instance,
      ShmuService service, World world) {
    // A null from the module method is turned into a NullPointerException here rather than handed
    // on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesGraphicForecastRepo(service, world));
  }
}

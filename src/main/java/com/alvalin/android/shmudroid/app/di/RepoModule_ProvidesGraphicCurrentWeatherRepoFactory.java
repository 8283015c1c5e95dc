/*
 * Builds a GraphicCurrentWeatherRepo for Dagger by calling RepoModule's
 * providesGraphicCurrentWeatherRepo with a ShmuService and a World taken from two providers. get()
 * pulls both inputs from their providers on each call and passes them to the static helper, which
 * turns a null result from the module into an exception.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.GraphicCurrentWeatherRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesGraphicCurrentWeatherRepoFactory implements Factory<GraphicCurrentWeatherRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  private final Provider<World> worldProvider;

  public RepoModule_ProvidesGraphicCurrentWeatherRepoFactory(RepoModule module,
      Provider<ShmuService> serviceProvider, Provider<World> worldProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.worldProvider = worldProvider;
  }

  @Override
  public GraphicCurrentWeatherRepo get() {
    // Nothing is cached here, so every get() runs the module method again with whatever the two
    // providers return at that moment.
    return providesGraphicCurrentWeatherRepo(module, serviceProvider.get(), worldProvider.get());
  }

  public static RepoModule_ProvidesGraphicCurrentWeatherRepoFactory create(RepoModule module,
      Provider<ShmuService> serviceProvider, Provider<World> worldProvider) {
    return new RepoModule_ProvidesGraphicCurrentWeatherRepoFactory(module, serviceProvider, worldProvider);
  }

  public static GraphicCurrentWeatherRepo providesGraphicCurrentWeatherRepo(RepoModule instance,
      ShmuService service, World world) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesGraphicCurrentWeatherRepo(service, world));
  }
}

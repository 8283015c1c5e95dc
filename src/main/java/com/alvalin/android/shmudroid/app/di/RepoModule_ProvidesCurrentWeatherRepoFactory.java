/*
 * Supplies a CurrentWeatherRepo from RepoModule.providesCurrentWeatherRepo, whose only input is a
 * ShmuService. The service is resolved from its provider when get() runs, so the OkHttpClient and
 * Retrofit it depends on are also reached only then. The result passes Dagger's null check.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.repo.CurrentWeatherRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesCurrentWeatherRepoFactory
        implements Factory<CurrentWeatherRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  public RepoModule_ProvidesCurrentWeatherRepoFactory(
      RepoModule module, Provider<ShmuService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CurrentWeatherRepo get() {
    // Each call fetches the service and asks the module again, and this class caches nothing.
    return providesCurrentWeatherRepo(module, serviceProvider.get());
  }

  public static RepoModule_ProvidesCurrentWeatherRepoFactory create(
      RepoModule module, Provider<ShmuService> serviceProvider) {
    return new RepoModule_ProvidesCurrentWeatherRepoFactory(module, serviceProvider);
  }

  public static CurrentWeatherRepo providesCurrentWeatherRepo(
      RepoModule instance, ShmuService service) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesCurrentWeatherRepo(service));
  }
}

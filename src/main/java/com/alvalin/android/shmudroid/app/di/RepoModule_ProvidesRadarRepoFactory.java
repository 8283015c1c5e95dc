/*
 * Hands Dagger a RadarRepo built by RepoModule's providesRadarRepo from the ShmuService its single
 * provider returns. Unlike the weather repos, it needs no World.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.repo.RadarRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesRadarRepoFactory implements Factory<RadarRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  public RepoModule_ProvidesRadarRepoFactory(RepoModule module,
      Provider<ShmuService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RadarRepo get() {
    // The service is taken from its provider each time get() runs.
    return providesRadarRepo(module, serviceProvider.get());
  }

  public static RepoModule_ProvidesRadarRepoFactory create(RepoModule module,
      Provider<ShmuService> serviceProvider) {
    return new RepoModule_ProvidesRadarRepoFactory(module, serviceProvider);
  }

  public static RadarRepo providesRadarRepo(RepoModule instance, ShmuService service) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesRadarRepo(service));
  }
}

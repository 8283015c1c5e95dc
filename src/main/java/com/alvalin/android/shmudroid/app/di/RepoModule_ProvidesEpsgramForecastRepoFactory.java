/*
 * Supplies an EpsgramForecastRepo from RepoModule.providesEpsgramForecastRepo, using a ShmuService
 * and the app's Preferences. It needs the same two input types as the Aladin forecast factory, so
 * both repos rest on the network chain and on the Preferences chain. Inputs are pulled from
 * providers only when get() runs.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.EpsgramForecastRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesEpsgramForecastRepoFactory
        implements Factory<EpsgramForecastRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  private final Provider<Preferences> preferencesProvider;

  public RepoModule_ProvidesEpsgramForecastRepoFactory(
      RepoModule module,
      Provider<ShmuService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EpsgramForecastRepo get() {
    // The service provider is resolved before the preferences provider, in argument order, and
    // nothing is stored between calls.
    return providesEpsgramForecastRepo(module, serviceProvider.get(), preferencesProvider.get());
  }

  public static RepoModule_ProvidesEpsgramForecastRepoFactory create(
      RepoModule module,
      Provider<ShmuService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    return new RepoModule_ProvidesEpsgramForecastRepoFactory(
        module, serviceProvider, preferencesProvider);
  }

  public static EpsgramForecastRepo providesEpsgramForecastRepo(
      RepoModule instance, ShmuService service, Preferences prefs) {
    // A null module result throws NullPointerException, so every caller of get() or of this method
    // receives a non-null repo.
    return Preconditions.checkNotNullFromProvides(
        instance.providesEpsgramForecastRepo(service, prefs));
  }
}

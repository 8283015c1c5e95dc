/*
 * Supplies an AladinForecastRepo built by RepoModule.providesAladinForecastRepo from a ShmuService
 * and the app's Preferences. get() resolves both providers at call time and hands them to the
 * module, and the static method null-checks the result. The ShmuService comes from the
 * Retrofit/OkHttp chain, and Preferences come from the Application and FirebaseAnalytics, so one
 * get() here can trigger work across both chains.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;
import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.AladinForecastRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesAladinForecastRepoFactory
        implements Factory<AladinForecastRepo> {
  private final RepoModule module;

  private final Provider<ShmuService> serviceProvider;

  private final Provider<Preferences> preferencesProvider;

  public RepoModule_ProvidesAladinForecastRepoFactory(
      RepoModule module,
      Provider<ShmuService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AladinForecastRepo get() {
    // The service provider is queried before the preferences provider, following Java's
    // left-to-right argument evaluation.
    return providesAladinForecastRepo(module, serviceProvider.get(), preferencesProvider.get());
  }

  public static RepoModule_ProvidesAladinForecastRepoFactory create(
      RepoModule module,
      Provider<ShmuService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    return new RepoModule_ProvidesAladinForecastRepoFactory(
        module, serviceProvider, preferencesProvider);
  }

  public static AladinForecastRepo providesAladinForecastRepo(
      RepoModule instance, ShmuService service, Preferences prefs) {
    // A caller holding both inputs can build the repo here without Providers, and a null module
    // result still throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesAladinForecastRepo(service, prefs));
  }
}

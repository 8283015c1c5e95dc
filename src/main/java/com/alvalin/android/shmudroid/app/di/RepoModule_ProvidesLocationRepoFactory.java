/*
 * Produces a LocationRepo for Dagger from an AppDatabase and a Preferences object, both read from
 * providers and passed to RepoModule's providesLocationRepo. The database and preferences are
 * fetched only when get() runs, not when the factory is built.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.app.AppDatabase;
import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.LocationRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesLocationRepoFactory implements Factory<LocationRepo> {
  private final RepoModule module;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<Preferences> preferencesProvider;

  public RepoModule_ProvidesLocationRepoFactory(RepoModule module,
      Provider<AppDatabase> databaseProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocationRepo get() {
    // Each call reads both providers again and builds through the module anew, so sharing depends
    // on how the component scopes this binding.
    return providesLocationRepo(module, databaseProvider.get(), preferencesProvider.get());
  }

  public static RepoModule_ProvidesLocationRepoFactory create(RepoModule module,
      Provider<AppDatabase> databaseProvider, Provider<Preferences> preferencesProvider) {
    return new RepoModule_ProvidesLocationRepoFactory(module, databaseProvider, preferencesProvider);
  }

  public static LocationRepo providesLocationRepo(RepoModule instance, AppDatabase database,
      Preferences preferences) {
    // checkNotNullFromProvides throws a NullPointerException on a null repo, so callers never see
    // null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationRepo(database, preferences));
  }
}

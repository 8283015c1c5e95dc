/*
 * Supplies the AppDatabase that AppModule.providesDatabase builds from the Application and the
 * app's Preferences. Both inputs come from providers that are resolved only when get() runs. The
 * result is null-checked before it is returned. Preferences are themselves built by the
 * Preferences factory from the Application and FirebaseAnalytics, so requesting a database can
 * pull that chain in as well.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.alvalin.android.shmudroid.app.AppDatabase;
import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvidesDatabaseFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppDatabase get() {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // Preferences provider on every call.
    return providesDatabase(module, applicationProvider.get(), preferencesProvider.get());
  }

  public static AppModule_ProvidesDatabaseFactory create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvidesDatabaseFactory(module, applicationProvider, preferencesProvider);
  }

  public static AppDatabase providesDatabase(
      AppModule instance, Application application, Preferences preferences) {
    // The static form lets a caller that already has both inputs build the database without going
    // through Providers, and it keeps the same null check.
    return Preconditions.checkNotNullFromProvides(instance.providesDatabase(application, preferences));
  }
}

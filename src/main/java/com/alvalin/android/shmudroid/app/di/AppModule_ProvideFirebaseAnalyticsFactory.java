/*
 * Supplies the FirebaseAnalytics instance that AppModule.provideFirebaseAnalytics builds from the
 * Application. The Application is read from its provider on each get(), and the module's result is
 * null-checked before it is returned. The Preferences factory takes a provider of this same type,
 * so Preferences depend on what this factory yields.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideFirebaseAnalyticsFactory
        implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideFirebaseAnalyticsFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // This class caches nothing, so every get() calls the module again.
    return provideFirebaseAnalytics(module, applicationProvider.get());
  }

  public static AppModule_ProvideFirebaseAnalyticsFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideFirebaseAnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(AppModule instance, Application app) {
    // Callers that already hold an Application can call this directly and skip the Provider, and
    // they still get the same null check.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(app));
  }
}

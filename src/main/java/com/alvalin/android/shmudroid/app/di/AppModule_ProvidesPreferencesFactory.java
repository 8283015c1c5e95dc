/*
 * Supplies Preferences built by AppModule.providesPreferences from the Application and
 * FirebaseAnalytics. Both inputs are pulled from providers only inside get(), and the module's
 * result passes a Dagger null check. Preferences are an input to the database factory and to the
 * Aladin and Epsgram forecast repo factories, so every one of those depends on this factory and,
 * through it, on FirebaseAnalytics.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidesPreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AppModule_ProvidesPreferencesFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public Preferences get() {
    // The Application provider is queried before the FirebaseAnalytics provider because Java
    // evaluates arguments left to right.
    return providesPreferences(
        module, applicationProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static AppModule_ProvidesPreferencesFactory create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AppModule_ProvidesPreferencesFactory(
        module, applicationProvider, firebaseAnalyticsProvider);
  }

  public static Preferences providesPreferences(
      AppModule instance, Application application, FirebaseAnalytics firebaseAnalytics) {
    // Throws NullPointerException if the module returns null, so downstream factories never
    // receive null Preferences.
    return Preconditions.checkNotNullFromProvides(
        instance.providesPreferences(application, firebaseAnalytics));
  }
}

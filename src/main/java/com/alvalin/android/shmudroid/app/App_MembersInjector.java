/*
 * Sets the preferences, analytics and worker factory fields of App from three providers. create
 * wraps the providers, and injectMembers calls get() on each provider and hands the result to the
 * matching static setter.
 */
package com.alvalin.android.shmudroid.app;

import androidx.hilt.work.HiltWorkerFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public App_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<App> create(Provider<Preferences> preferencesProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new App_MembersInjector(preferencesProvider, analyticsProvider, workerFactoryProvider);
  }

  // Fills the fields in the order preferences, analytics, worker factory. Each provider is asked
  // once per call, so the binding's scope decides whether the same instance is reused.
  @Override
  public void injectMembers(App instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // These are plain field writes, so the fields of App cannot be private. The static setters also
  // let a caller fill one field directly without providers.
  public static void injectPreferences(App instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(App instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}

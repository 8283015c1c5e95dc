/*
 * Supplies an FCMService with Preferences: injectMembers reads one value from the provider per
 * call and assigns it to the service's preferences field via injectPreferences, a static method
 * usable on any existing instance.
 */
package com.alvalin.android.shmudroid.service;

import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FCMService_MembersInjector implements MembersInjector<FCMService> {
  private final Provider<Preferences> preferencesProvider;

  public FCMService_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FCMService> create(Provider<Preferences> preferencesProvider) {
    return new FCMService_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(FCMService instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(FCMService instance, Preferences preferences) {
    // This assignment compiles only because the preferences field is visible from this package.
    instance.preferences = preferences;
  }
}

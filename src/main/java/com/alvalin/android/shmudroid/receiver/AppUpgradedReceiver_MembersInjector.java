/*
 * Supplies an AppUpgradedReceiver with its Preferences: injectMembers fetches a value from the
 * provider on each call and writes it into the receiver's preferences field through
 * injectPreferences, which can also be called directly on an existing instance.
 */
package com.alvalin.android.shmudroid.receiver;

import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AppUpgradedReceiver_MembersInjector implements MembersInjector<AppUpgradedReceiver> {
  private final Provider<Preferences> preferencesProvider;

  public AppUpgradedReceiver_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AppUpgradedReceiver> create(
      Provider<Preferences> preferencesProvider) {
    return new AppUpgradedReceiver_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(AppUpgradedReceiver instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(AppUpgradedReceiver instance, Preferences preferences) {
    // This assignment compiles only because the preferences field is visible from this package.
    instance.preferences = preferences;
  }
}

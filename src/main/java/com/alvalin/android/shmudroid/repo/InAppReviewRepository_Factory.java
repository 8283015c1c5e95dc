/*
 * Builds InAppReviewRepository instances by pulling a Preferences and a World from their providers
 * on each get call and passing them to newInstance in that order. The static create and
 * newInstance let callers build the factory or a repository without holding a factory instance.
 */
package com.alvalin.android.shmudroid.repo;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.app.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InAppReviewRepository_Factory implements Factory<InAppReviewRepository> {
  /**
   * Named settings here, this provider feeds the repository's first constructor argument.
   */
  private final Provider<Preferences> settingsProvider;

  private final Provider<World> worldProvider;

  public InAppReviewRepository_Factory(Provider<Preferences> settingsProvider,
      Provider<World> worldProvider) {
    this.settingsProvider = settingsProvider;
    this.worldProvider = worldProvider;
  }

  @Override
  public InAppReviewRepository get() {
    return newInstance(settingsProvider.get(), worldProvider.get());
  }

  public static InAppReviewRepository_Factory create(Provider<Preferences> settingsProvider,
      Provider<World> worldProvider) {
    return new InAppReviewRepository_Factory(settingsProvider, worldProvider);
  }

  public static InAppReviewRepository newInstance(Preferences settings, World world) {
    return new InAppReviewRepository(settings, world);
  }
}

/*
 * Supplies an AdRepo from RepoModule.providesAdRepo. It takes no inputs, so only the module is
 * stored and no providers are involved.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.repo.AdRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoModule_ProvidesAdRepoFactory implements Factory<AdRepo> {
  private final RepoModule module;

  public RepoModule_ProvidesAdRepoFactory(RepoModule module) {
    this.module = module;
  }

  @Override
  public AdRepo get() {
    // Reaches the module on every call, and this class keeps no repo between calls.
    return providesAdRepo(module);
  }

  public static RepoModule_ProvidesAdRepoFactory create(RepoModule module) {
    return new RepoModule_ProvidesAdRepoFactory(module);
  }

  public static AdRepo providesAdRepo(RepoModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAdRepo());
  }
}

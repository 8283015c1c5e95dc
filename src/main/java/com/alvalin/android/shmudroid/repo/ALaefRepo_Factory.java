/*
 * Builds ALaefRepo instances for Dagger: get asks the ShmuService provider for a service on every
 * call and hands it to newInstance, so whether repos share one service depends on that provider.
 */
package com.alvalin.android.shmudroid.repo;

import com.alvalin.android.shmudroid.api.ShmuService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ALaefRepo_Factory implements Factory<ALaefRepo> {
  private final Provider<ShmuService> shmuServiceProvider;

  public ALaefRepo_Factory(Provider<ShmuService> shmuServiceProvider) {
    this.shmuServiceProvider = shmuServiceProvider;
  }

  @Override
  public ALaefRepo get() {
    return newInstance(shmuServiceProvider.get());
  }

  public static ALaefRepo_Factory create(Provider<ShmuService> shmuServiceProvider) {
    return new ALaefRepo_Factory(shmuServiceProvider);
  }

  public static ALaefRepo newInstance(ShmuService shmuService) {
    return new ALaefRepo(shmuService);
  }
}

/*
 * Supplies Dagger with an RxLocation built by RepoModule's providesRxLocation from the Application
 * its provider returns. get() does the lookup, and create only wires the module and provider
 * together.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.patloew.rxlocation.RxLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesRxLocationFactory implements Factory<RxLocation> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvidesRxLocationFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RxLocation get() {
    // The Application is read from its provider on each call, and the result is not cached.
    return providesRxLocation(module, applicationProvider.get());
  }

  public static RepoModule_ProvidesRxLocationFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvidesRxLocationFactory(module, applicationProvider);
  }

  public static RxLocation providesRxLocation(RepoModule instance, Application application) {
    // A null from the module is reported as a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.providesRxLocation(application));
  }
}

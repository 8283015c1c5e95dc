/*
 * Supplies a LicenseChecker from AppModule.provideLicenseChecker, which receives the Application.
 * get() resolves the Application provider and passes it on, and the static method wraps the module
 * call in a Dagger null check. Nothing is held here except the module and the provider.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import com.google.android.vending.licensing.LicenseChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideLicenseCheckerFactory
        implements Factory<LicenseChecker> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideLicenseCheckerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LicenseChecker get() {
    // The provider is queried on each call, and no checker is kept, so whether repeated calls
    // share one instance is up to the module method.
    return provideLicenseChecker(module, applicationProvider.get());
  }

  public static AppModule_ProvideLicenseCheckerFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideLicenseCheckerFactory(module, applicationProvider);
  }

  public static LicenseChecker provideLicenseChecker(AppModule instance, Application app) {
    // A null from the module surfaces here as a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseChecker(app));
  }
}

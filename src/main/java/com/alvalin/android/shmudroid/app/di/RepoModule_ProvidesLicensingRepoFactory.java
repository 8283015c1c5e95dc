/*
 * Gives Dagger a LicensingRepo by passing the LicenseChecker from its provider to RepoModule's
 * providesLicensingRepo. The static helper can also be called directly with an already obtained
 * checker.
 */
package com.alvalin.android.shmudroid.app.di;

import com.google.android.vending.licensing.LicenseChecker;
import com.alvalin.android.shmudroid.repo.LicensingRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_ProvidesLicensingRepoFactory implements Factory<LicensingRepo> {
  private final RepoModule module;

  private final Provider<LicenseChecker> licenseCheckerProvider;

  public RepoModule_ProvidesLicensingRepoFactory(RepoModule module,
      Provider<LicenseChecker> licenseCheckerProvider) {
    this.module = module;
    this.licenseCheckerProvider = licenseCheckerProvider;
  }

  @Override
  public LicensingRepo get() {
    // The checker is fetched from its provider at each get(), and this factory keeps no repo of
    // its own.
    return providesLicensingRepo(module, licenseCheckerProvider.get());
  }

  public static RepoModule_ProvidesLicensingRepoFactory create(RepoModule module,
      Provider<LicenseChecker> licenseCheckerProvider) {
    return new RepoModule_ProvidesLicensingRepoFactory(module, licenseCheckerProvider);
  }

  public static LicensingRepo providesLicensingRepo(RepoModule instance,
      LicenseChecker licenseChecker) {
    // Throws a NullPointerException if the module returns null for the repo.
    return Preconditions.checkNotNullFromProvides(instance.providesLicensingRepo(licenseChecker));
  }
}

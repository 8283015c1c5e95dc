/*
 * Creates MainViewModel for Dagger from four providers: licensing, preferences, device location
 * and in-app review. Providers are only stored until get resolves them in that order and passes
 * them to newInstance.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.repo.InAppReviewRepository;
import com.alvalin.android.shmudroid.repo.LicensingRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<LicensingRepo> licensingRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  /**
   * Typed as InAppReviewRepository; it fills the reviewRepo parameter, the last constructor slot.
   */
  private final Provider<InAppReviewRepository> reviewRepoProvider;

  public MainViewModel_Factory(Provider<LicensingRepo> licensingRepoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<InAppReviewRepository> reviewRepoProvider) {
    this.licensingRepoProvider = licensingRepoProvider;
    this.preferencesProvider = preferencesProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
    this.reviewRepoProvider = reviewRepoProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call builds a new MainViewModel. Providers are asked left to right, so a failure in an
    // earlier provider prevents the later ones from being called.
    return newInstance(licensingRepoProvider.get(), preferencesProvider.get(), deviceLocationRepoProvider.get(), reviewRepoProvider.get());
  }

  public static MainViewModel_Factory create(Provider<LicensingRepo> licensingRepoProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<InAppReviewRepository> reviewRepoProvider) {
    // Returns a fresh factory that holds the four providers as given.
    return new MainViewModel_Factory(licensingRepoProvider, preferencesProvider, deviceLocationRepoProvider, reviewRepoProvider);
  }

  public static MainViewModel newInstance(LicensingRepo licensingRepo, Preferences preferences,
      DeviceLocationRepo deviceLocationRepo, InAppReviewRepository reviewRepo) {
    // Direct constructor call with resolved values in licensing, preferences, device location,
    // review order, matching the view model constructor.
    return new MainViewModel(licensingRepo, preferences, deviceLocationRepo, reviewRepo);
  }
}

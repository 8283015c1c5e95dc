/*
 * Sets an AladinWidget's aladinRepo and locationRepo fields from two providers. injectMembers asks
 * each provider once per call and passes the results to the static setters, which write the fields
 * directly, so those fields cannot be private and must be visible within this package.
 */
package com.alvalin.android.shmudroid.widgets.aladin;

import com.alvalin.android.shmudroid.repo.AladinForecastRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AladinWidget_MembersInjector implements MembersInjector<AladinWidget> {
  private final Provider<AladinForecastRepo> aladinRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  public AladinWidget_MembersInjector(Provider<AladinForecastRepo> aladinRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    this.aladinRepoProvider = aladinRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
  }

  public static MembersInjector<AladinWidget> create(
      Provider<AladinForecastRepo> aladinRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    return new AladinWidget_MembersInjector(aladinRepoProvider, locationRepoProvider);
  }

  @Override
  public void injectMembers(AladinWidget instance) {
    // The forecast repo is fetched and set before the location repo, so a provider that throws
    // here leaves locationRepo unset.
    injectAladinRepo(instance, aladinRepoProvider.get());
    injectLocationRepo(instance, locationRepoProvider.get());
  }

  public static void injectAladinRepo(AladinWidget instance, AladinForecastRepo aladinRepo) {
    instance.aladinRepo = aladinRepo;
  }

  public static void injectLocationRepo(AladinWidget instance, LocationRepo locationRepo) {
    instance.locationRepo = locationRepo;
  }
}

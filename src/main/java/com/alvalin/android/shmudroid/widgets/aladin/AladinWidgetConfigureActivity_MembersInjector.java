/*
 * Fills the locationRepo field of an AladinWidgetConfigureActivity from a LocationRepo provider;
 * injectMembers fetches one value and hands it to the static setter, which other code can also
 * call with a repo it already holds.
 */
package com.alvalin.android.shmudroid.widgets.aladin;

import com.alvalin.android.shmudroid.repo.LocationRepo;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AladinWidgetConfigureActivity_MembersInjector implements MembersInjector<AladinWidgetConfigureActivity> {
  private final Provider<LocationRepo> locationRepoProvider;

  public AladinWidgetConfigureActivity_MembersInjector(Provider<LocationRepo> locationRepoProvider) {
    this.locationRepoProvider = locationRepoProvider;
  }

  public static MembersInjector<AladinWidgetConfigureActivity> create(
      Provider<LocationRepo> locationRepoProvider) {
    return new AladinWidgetConfigureActivity_MembersInjector(locationRepoProvider);
  }

  @Override
  public void injectMembers(AladinWidgetConfigureActivity instance) {
    // The provider is asked anew on each call, so each injected instance gets whatever it returns
    // at that moment.
    injectLocationRepo(instance, locationRepoProvider.get());
  }

  public static void injectLocationRepo(AladinWidgetConfigureActivity instance,
      LocationRepo locationRepo) {
    instance.locationRepo = locationRepo;
  }
}

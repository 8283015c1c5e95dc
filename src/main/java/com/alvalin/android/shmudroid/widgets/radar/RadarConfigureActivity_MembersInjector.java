/*
 * Writes a RadarConfigureActivity's radarRepo and locationRepo fields from two providers. The
 * constructor and create only store the providers; nothing is fetched until injectMembers runs,
 * which then calls the two static setters in order.
 */
package com.alvalin.android.shmudroid.widgets.radar;

import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.repo.RadarRepo;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RadarConfigureActivity_MembersInjector implements MembersInjector<RadarConfigureActivity> {
  private final Provider<RadarRepo> radarRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  public RadarConfigureActivity_MembersInjector(Provider<RadarRepo> radarRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    this.radarRepoProvider = radarRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
  }

  /**
   * Static shortcut for the constructor, returned as the MembersInjector interface rather than the
   * concrete class.
   */
  public static MembersInjector<RadarConfigureActivity> create(Provider<RadarRepo> radarRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    return new RadarConfigureActivity_MembersInjector(radarRepoProvider, locationRepoProvider);
  }

  @Override
  public void injectMembers(RadarConfigureActivity instance) {
    // Radar repo first, then location; if the radar provider throws, locationRepo is left as it
    // was and the location provider is never asked.
    injectRadarRepo(instance, radarRepoProvider.get());
    injectLocationRepo(instance, locationRepoProvider.get());
  }

  public static void injectRadarRepo(RadarConfigureActivity instance, RadarRepo radarRepo) {
    instance.radarRepo = radarRepo;
  }

  public static void injectLocationRepo(RadarConfigureActivity instance, LocationRepo locationRepo) {
    instance.locationRepo = locationRepo;
  }
}

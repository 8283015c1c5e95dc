/*
 * Injects a RadarRepo and a LocationRepo into a RadarWidget's fields. The two providers are held
 * for the injector's lifetime and queried on each injectMembers call, so whether widgets share
 * repo instances depends only on what those providers return.
 */
package com.alvalin.android.shmudroid.widgets.radar;

import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.repo.RadarRepo;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RadarWidget_MembersInjector implements MembersInjector<RadarWidget> {
  private final Provider<RadarRepo> radarRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  public RadarWidget_MembersInjector(Provider<RadarRepo> radarRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    this.radarRepoProvider = radarRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
  }

  public static MembersInjector<RadarWidget> create(Provider<RadarRepo> radarRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    return new RadarWidget_MembersInjector(radarRepoProvider, locationRepoProvider);
  }

  @Override
  public void injectMembers(RadarWidget instance) {
    injectRadarRepo(instance, radarRepoProvider.get());
    injectLocationRepo(instance, locationRepoProvider.get());
  }

  /**
   * Writes the field straight onto the instance with no null check, so a null from the provider is
   * stored as is.
   */
  public static void injectRadarRepo(RadarWidget instance, RadarRepo radarRepo) {
    instance.radarRepo = radarRepo;
  }

  public static void injectLocationRepo(RadarWidget instance, LocationRepo locationRepo) {
    instance.locationRepo = locationRepo;
  }
}

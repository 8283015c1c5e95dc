/*
 * Supplies a WeatherWidget with a CurrentWeatherRepo and a LocationRepo. The constructor keeps two
 * providers; injectMembers pulls one value from each and routes it through the matching static
 * setter, which assigns the widget's field directly and overwrites any earlier value.
 */
package com.alvalin.android.shmudroid.widgets.weather;

import com.alvalin.android.shmudroid.repo.CurrentWeatherRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WeatherWidget_MembersInjector implements MembersInjector<WeatherWidget> {
  private final Provider<CurrentWeatherRepo> currentWeatherRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  public WeatherWidget_MembersInjector(Provider<CurrentWeatherRepo> currentWeatherRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    this.currentWeatherRepoProvider = currentWeatherRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
  }

  public static MembersInjector<WeatherWidget> create(
      Provider<CurrentWeatherRepo> currentWeatherRepoProvider,
      Provider<LocationRepo> locationRepoProvider) {
    return new WeatherWidget_MembersInjector(currentWeatherRepoProvider, locationRepoProvider);
  }

  @Override
  public void injectMembers(WeatherWidget instance) {
    // Order matters only on failure: the weather repo is set first, so an exception from the
    // location provider leaves the widget with only currentWeatherRepo filled.
    injectCurrentWeatherRepo(instance, currentWeatherRepoProvider.get());
    injectLocationRepo(instance, locationRepoProvider.get());
  }

  /**
   * Callable on its own to swap in a chosen CurrentWeatherRepo without touching locationRepo.
   */
  public static void injectCurrentWeatherRepo(WeatherWidget instance,
      CurrentWeatherRepo currentWeatherRepo) {
    instance.currentWeatherRepo = currentWeatherRepo;
  }

  public static void injectLocationRepo(WeatherWidget instance, LocationRepo locationRepo) {
    instance.locationRepo = locationRepo;
  }
}

/*
 * Creates WeatherViewModel objects for Dagger from nine dependencies: preferences, six
 * repositories (device location, current weather, graphic current weather, radar, location, ads),
 * a World value and a zoom-transition delegate. The constructor only stores providers. Every get()
 * pulls one value from each provider and hands them to newInstance, which calls the
 * WeatherViewModel constructor in the same argument order. create builds the factory from
 * providers, while newInstance accepts dependencies that are already built.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.AdRepo;
import com.alvalin.android.shmudroid.repo.CurrentWeatherRepo;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.repo.GraphicCurrentWeatherRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.repo.RadarRepo;
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeatherViewModel_Factory implements Factory<WeatherViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  private final Provider<CurrentWeatherRepo> currentWeatherRepoProvider;

  private final Provider<GraphicCurrentWeatherRepo> graphicCurrentWeatherRepoProvider;

  private final Provider<RadarRepo> radarRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<AdRepo> adRepoProvider;

  // Supplies the World passed as the constructor's current argument; the field name follows that
  // parameter, not the type.
  private final Provider<World> currentProvider;

  private final Provider<ZoomTransitionDelegateInterface> transitionDelegateInterfaceProvider;

  // No provider is queried here, so building the factory creates none of the dependencies; they
  // are obtained only when get() runs.
  public WeatherViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<CurrentWeatherRepo> currentWeatherRepoProvider,
      Provider<GraphicCurrentWeatherRepo> graphicCurrentWeatherRepoProvider,
      Provider<RadarRepo> radarRepoProvider, Provider<LocationRepo> locationRepoProvider,
      Provider<AdRepo> adRepoProvider, Provider<World> currentProvider,
      Provider<ZoomTransitionDelegateInterface> transitionDelegateInterfaceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
    this.currentWeatherRepoProvider = currentWeatherRepoProvider;
    this.graphicCurrentWeatherRepoProvider = graphicCurrentWeatherRepoProvider;
    this.radarRepoProvider = radarRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.adRepoProvider = adRepoProvider;
    this.currentProvider = currentProvider;
    this.transitionDelegateInterfaceProvider = transitionDelegateInterfaceProvider;
  }

  @Override
  public WeatherViewModel get() {
    // Each call asks every provider anew, so each get() yields a new WeatherViewModel, while
    // whether the repositories are shared depends on the providers' scopes.
    return newInstance(preferencesProvider.get(), deviceLocationRepoProvider.get(), currentWeatherRepoProvider.get(), graphicCurrentWeatherRepoProvider.get(), radarRepoProvider.get(), locationRepoProvider.get(), adRepoProvider.get(), currentProvider.get(), transitionDelegateInterfaceProvider.get());
  }

  // Static entry point equivalent to the constructor; it returns a new factory on each call,
  // unlike the key-set factories, which reuse one instance.
  public static WeatherViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<CurrentWeatherRepo> currentWeatherRepoProvider,
      Provider<GraphicCurrentWeatherRepo> graphicCurrentWeatherRepoProvider,
      Provider<RadarRepo> radarRepoProvider, Provider<LocationRepo> locationRepoProvider,
      Provider<AdRepo> adRepoProvider, Provider<World> currentProvider,
      Provider<ZoomTransitionDelegateInterface> transitionDelegateInterfaceProvider) {
    return new WeatherViewModel_Factory(preferencesProvider, deviceLocationRepoProvider, currentWeatherRepoProvider, graphicCurrentWeatherRepoProvider, radarRepoProvider, locationRepoProvider, adRepoProvider, currentProvider, transitionDelegateInterfaceProvider);
  }

  // Builds a WeatherViewModel directly from ready dependencies without touching any provider;
  // get() funnels through here so both paths construct the view model the same way.
  public static WeatherViewModel newInstance(Preferences preferences,
      DeviceLocationRepo deviceLocationRepo, CurrentWeatherRepo currentWeatherRepo,
      GraphicCurrentWeatherRepo graphicCurrentWeatherRepo, RadarRepo radarRepo,
      LocationRepo locationRepo, AdRepo adRepo, World current,
      ZoomTransitionDelegateInterface transitionDelegateInterface) {
    return new WeatherViewModel(preferences, deviceLocationRepo, currentWeatherRepo, graphicCurrentWeatherRepo, radarRepo, locationRepo, adRepo, current, transitionDelegateInterface);
  }
}

/*
 * Builds ForecastViewModel instances for Dagger. The factory keeps one provider per constructor
 * dependency and fetches nothing until get runs. Each get call then asks every provider for a
 * value and passes the results, in a fixed order, to newInstance. The static create method and the
 * public constructor only store providers. newInstance is the plain constructor call and needs no
 * providers.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.ALaefRepo;
import com.alvalin.android.shmudroid.repo.AdRepo;
import com.alvalin.android.shmudroid.repo.AladinForecastRepo;
import com.alvalin.android.shmudroid.repo.AladinTextForecastRepo;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.repo.EpsgramForecastRepo;
import com.alvalin.android.shmudroid.repo.GraphicForecastRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.repo.MeteoWarningRepo;
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ForecastViewModel_Factory implements Factory<ForecastViewModel> {
  /**
   * The provider fields follow the same order as ForecastViewModel's constructor parameters, and
   * get forwards their values by position, so the two orders must stay aligned.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  private final Provider<AladinForecastRepo> aladinForecastRepoProvider;

  private final Provider<EpsgramForecastRepo> epsgramForecastRepoProvider;

  private final Provider<AladinTextForecastRepo> aladinTextForecastRepoProvider;

  private final Provider<MeteoWarningRepo> meteoWarningRepoProvider;

  private final Provider<GraphicForecastRepo> graphicForecastRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<ALaefRepo> aLaefRepoProvider;

  private final Provider<AdRepo> adRepoProvider;

  /**
   * Supplies the World argument that the view model constructor takes as its current parameter.
   */
  private final Provider<World> currentProvider;

  /**
   * The last dependency is a delegate interface rather than a repository, and it is resolved last
   * in get.
   */
  private final Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider;

  public ForecastViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<AladinForecastRepo> aladinForecastRepoProvider,
      Provider<EpsgramForecastRepo> epsgramForecastRepoProvider,
      Provider<AladinTextForecastRepo> aladinTextForecastRepoProvider,
      Provider<MeteoWarningRepo> meteoWarningRepoProvider,
      Provider<GraphicForecastRepo> graphicForecastRepoProvider,
      Provider<LocationRepo> locationRepoProvider, Provider<ALaefRepo> aLaefRepoProvider,
      Provider<AdRepo> adRepoProvider, Provider<World> currentProvider,
      Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider) {
    // Stores all twelve providers without calling them, so building the factory creates no
    // repository or view model.
    this.preferencesProvider = preferencesProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
    this.aladinForecastRepoProvider = aladinForecastRepoProvider;
    this.epsgramForecastRepoProvider = epsgramForecastRepoProvider;
    this.aladinTextForecastRepoProvider = aladinTextForecastRepoProvider;
    this.meteoWarningRepoProvider = meteoWarningRepoProvider;
    this.graphicForecastRepoProvider = graphicForecastRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.aLaefRepoProvider = aLaefRepoProvider;
    this.adRepoProvider = adRepoProvider;
    this.currentProvider = currentProvider;
    this.zoomTransitionDelegateInterfaceProvider = zoomTransitionDelegateInterfaceProvider;
  }

  @Override
  public ForecastViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, and a
    // failing provider stops the build before any later one runs. Each call produces a new
    // ForecastViewModel. Whether two calls share a repository depends on what each provider
    // returns, not on this method.
    return newInstance(preferencesProvider.get(), deviceLocationRepoProvider.get(), aladinForecastRepoProvider.get(), epsgramForecastRepoProvider.get(), aladinTextForecastRepoProvider.get(), meteoWarningRepoProvider.get(), graphicForecastRepoProvider.get(), locationRepoProvider.get(), aLaefRepoProvider.get(), adRepoProvider.get(), currentProvider.get(), zoomTransitionDelegateInterfaceProvider.get());
  }

  public static ForecastViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<AladinForecastRepo> aladinForecastRepoProvider,
      Provider<EpsgramForecastRepo> epsgramForecastRepoProvider,
      Provider<AladinTextForecastRepo> aladinTextForecastRepoProvider,
      Provider<MeteoWarningRepo> meteoWarningRepoProvider,
      Provider<GraphicForecastRepo> graphicForecastRepoProvider,
      Provider<LocationRepo> locationRepoProvider, Provider<ALaefRepo> aLaefRepoProvider,
      Provider<AdRepo> adRepoProvider, Provider<World> currentProvider,
      Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider) {
    // Returns a new factory on every call, unlike the key factories, which hand out one shared
    // instance.
    return new ForecastViewModel_Factory(preferencesProvider, deviceLocationRepoProvider, aladinForecastRepoProvider, epsgramForecastRepoProvider, aladinTextForecastRepoProvider, meteoWarningRepoProvider, graphicForecastRepoProvider, locationRepoProvider, aLaefRepoProvider, adRepoProvider, currentProvider, zoomTransitionDelegateInterfaceProvider);
  }

  public static ForecastViewModel newInstance(Preferences preferences,
      DeviceLocationRepo deviceLocationRepo, AladinForecastRepo aladinForecastRepo,
      EpsgramForecastRepo epsgramForecastRepo, AladinTextForecastRepo aladinTextForecastRepo,
      MeteoWarningRepo meteoWarningRepo, GraphicForecastRepo graphicForecastRepo,
      LocationRepo locationRepo, ALaefRepo aLaefRepo, AdRepo adRepo, World current,
      ZoomTransitionDelegateInterface zoomTransitionDelegateInterface) {
    // Maps each resolved value to the constructor parameter in the same position. Any change to
    // the view model's constructor signature must be mirrored here and in get.
    return new ForecastViewModel(preferences, deviceLocationRepo, aladinForecastRepo, epsgramForecastRepo, aladinTextForecastRepo, meteoWarningRepo, graphicForecastRepo, locationRepo, aLaefRepo, adRepo, current, zoomTransitionDelegateInterface);
  }
}

/*
 * Builds AladinForecastDetailViewModel from four providers: location repo, World, Aladin forecast
 * repo and zoom transition delegate. The constructor only stores them. get() pulls one value from
 * each provider and passes the values to newInstance, which invokes the view model's constructor.
 * create() is the static way to obtain a factory from the providers. newInstance also serves
 * callers that already hold all four dependencies.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.AladinForecastRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AladinForecastDetailViewModel_Factory implements Factory<AladinForecastDetailViewModel> {
  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<World> worldProvider;

  private final Provider<AladinForecastRepo> aladinForecastRepoProvider;

  private final Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider;

  public AladinForecastDetailViewModel_Factory(Provider<LocationRepo> locationRepoProvider,
      Provider<World> worldProvider, Provider<AladinForecastRepo> aladinForecastRepoProvider,
      Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider) {
    this.locationRepoProvider = locationRepoProvider;
    this.worldProvider = worldProvider;
    this.aladinForecastRepoProvider = aladinForecastRepoProvider;
    this.zoomTransitionDelegateInterfaceProvider = zoomTransitionDelegateInterfaceProvider;
  }

  @Override
  public AladinForecastDetailViewModel get() {
    // Values are fetched in constructor order (location repo, world, forecast repo, delegate), and
    // swapping them would pass the wrong argument. A fresh get() on every provider per call means
    // each call yields a new view model.
    return newInstance(locationRepoProvider.get(), worldProvider.get(), aladinForecastRepoProvider.get(), zoomTransitionDelegateInterfaceProvider.get());
  }

  public static AladinForecastDetailViewModel_Factory create(
      Provider<LocationRepo> locationRepoProvider, Provider<World> worldProvider,
      Provider<AladinForecastRepo> aladinForecastRepoProvider,
      Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider) {
    return new AladinForecastDetailViewModel_Factory(locationRepoProvider, worldProvider, aladinForecastRepoProvider, zoomTransitionDelegateInterfaceProvider);
  }

  /**
   * Parameter order must match AladinForecastDetailViewModel's constructor exactly.
   */
  public static AladinForecastDetailViewModel newInstance(LocationRepo locationRepo, World world,
      AladinForecastRepo aladinForecastRepo,
      ZoomTransitionDelegateInterface zoomTransitionDelegateInterface) {
    return new AladinForecastDetailViewModel(locationRepo, world, aladinForecastRepo, zoomTransitionDelegateInterface);
  }
}

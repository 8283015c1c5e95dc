/*
 * Builds EpsgramForecastDetailViewModel from a location repo, an Epsgram forecast repo and a World
 * provider. The constructor stores the three providers. get() reads one value from each and passes
 * them to newInstance, which calls the view model's constructor, and create() wraps the providers
 * in a new factory.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.EpsgramForecastRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpsgramForecastDetailViewModel_Factory implements Factory<EpsgramForecastDetailViewModel> {
  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<EpsgramForecastRepo> epsgramForecastRepoProvider;

  /**
   * Supplies the World value, which the view model receives as its third constructor argument.
   */
  private final Provider<World> currentProvider;

  public EpsgramForecastDetailViewModel_Factory(Provider<LocationRepo> locationRepoProvider,
      Provider<EpsgramForecastRepo> epsgramForecastRepoProvider,
      Provider<World> currentProvider) {
    this.locationRepoProvider = locationRepoProvider;
    this.epsgramForecastRepoProvider = epsgramForecastRepoProvider;
    this.currentProvider = currentProvider;
  }

  @Override
  public EpsgramForecastDetailViewModel get() {
    // Order follows the constructor: location repo, forecast repo, then World. Each call queries
    // every provider again and builds a new view model.
    return newInstance(locationRepoProvider.get(), epsgramForecastRepoProvider.get(), currentProvider.get());
  }

  public static EpsgramForecastDetailViewModel_Factory create(
      Provider<LocationRepo> locationRepoProvider,
      Provider<EpsgramForecastRepo> epsgramForecastRepoProvider,
      Provider<World> currentProvider) {
    return new EpsgramForecastDetailViewModel_Factory(locationRepoProvider, epsgramForecastRepoProvider, currentProvider);
  }

  public static EpsgramForecastDetailViewModel newInstance(LocationRepo locationRepo,
      EpsgramForecastRepo epsgramForecastRepo, World current) {
    return new EpsgramForecastDetailViewModel(locationRepo, epsgramForecastRepo, current);
  }
}

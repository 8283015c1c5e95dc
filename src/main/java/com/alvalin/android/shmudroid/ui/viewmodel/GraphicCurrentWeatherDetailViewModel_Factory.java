/*
 * Creates GraphicCurrentWeatherDetailViewModel for Dagger. The factory keeps four providers and
 * resolves them only inside get. get then hands the values to newInstance in constructor order.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.app.World;
import com.alvalin.android.shmudroid.repo.GraphicCurrentWeatherRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class GraphicCurrentWeatherDetailViewModel_Factory implements Factory<GraphicCurrentWeatherDetailViewModel> {
  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<World> worldProvider;

  private final Provider<GraphicCurrentWeatherRepo> graphicCurrentWeatherRepoProvider;

  private final Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider;

  public GraphicCurrentWeatherDetailViewModel_Factory(
      Provider<LocationRepo> locationRepoProvider, Provider<World> worldProvider,
      Provider<GraphicCurrentWeatherRepo> graphicCurrentWeatherRepoProvider,
      Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider) {
    // Only stores the providers; nothing is fetched or built until get is called.
    this.locationRepoProvider = locationRepoProvider;
    this.worldProvider = worldProvider;
    this.graphicCurrentWeatherRepoProvider = graphicCurrentWeatherRepoProvider;
    this.zoomTransitionDelegateInterfaceProvider = zoomTransitionDelegateInterfaceProvider;
  }

  @Override
  public GraphicCurrentWeatherDetailViewModel get() {
    // Resolves the location repo, world, weather repo and zoom delegate left to right. A provider
    // that throws stops the call before the later ones are asked. Every successful call yields a
    // new view model.
    return newInstance(locationRepoProvider.get(), worldProvider.get(), graphicCurrentWeatherRepoProvider.get(), zoomTransitionDelegateInterfaceProvider.get());
  }

  public static GraphicCurrentWeatherDetailViewModel_Factory create(
      Provider<LocationRepo> locationRepoProvider, Provider<World> worldProvider,
      Provider<GraphicCurrentWeatherRepo> graphicCurrentWeatherRepoProvider,
      Provider<ZoomTransitionDelegateInterface> zoomTransitionDelegateInterfaceProvider) {
    // Each call wraps the given providers in a new factory instance.
    return new GraphicCurrentWeatherDetailViewModel_Factory(locationRepoProvider, worldProvider, graphicCurrentWeatherRepoProvider, zoomTransitionDelegateInterfaceProvider);
  }

  public static GraphicCurrentWeatherDetailViewModel newInstance(LocationRepo locationRepo,
      World world, GraphicCurrentWeatherRepo graphicCurrentWeatherRepo,
      ZoomTransitionDelegateInterface zoomTransitionDelegateInterface) {
    // Direct constructor call with already resolved values. The argument order mirrors the view
    // model constructor and must change with it.
    return new GraphicCurrentWeatherDetailViewModel(locationRepo, world, graphicCurrentWeatherRepo, zoomTransitionDelegateInterface);
  }
}

/*
 * Builds ALaefDetailViewModel instances for Dagger. The constructor stores three providers, and
 * get() pulls one dependency from each and passes them to newInstance, which calls the view
 * model's constructor. create() is the static entry point that wraps the providers. newInstance
 * can be called directly when the three dependencies are already at hand. The only state kept is
 * the three provider references.
 */
package com.alvalin.android.shmudroid.ui.alaef;

import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.ALaefRepo;
import com.alvalin.android.shmudroid.ui.viewmodel.delegate.ZoomTransitionDelegateInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ALaefDetailViewModel_Factory implements Factory<ALaefDetailViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ZoomTransitionDelegateInterface> transitionDelegateInterfaceProvider;

  private final Provider<ALaefRepo> aLaefRepoProvider;

  public ALaefDetailViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<ZoomTransitionDelegateInterface> transitionDelegateInterfaceProvider,
      Provider<ALaefRepo> aLaefRepoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.transitionDelegateInterfaceProvider = transitionDelegateInterfaceProvider;
    this.aLaefRepoProvider = aLaefRepoProvider;
  }

  @Override
  public ALaefDetailViewModel get() {
    // Arguments are fetched in the constructor's order (preferences, transition delegate, repo).
    // Each get() asks every provider again, so a new view model is built per call, and whether
    // dependencies are shared depends on the providers' scopes.
    return newInstance(preferencesProvider.get(), transitionDelegateInterfaceProvider.get(), aLaefRepoProvider.get());
  }

  public static ALaefDetailViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<ZoomTransitionDelegateInterface> transitionDelegateInterfaceProvider,
      Provider<ALaefRepo> aLaefRepoProvider) {
    return new ALaefDetailViewModel_Factory(preferencesProvider, transitionDelegateInterfaceProvider, aLaefRepoProvider);
  }

  public static ALaefDetailViewModel newInstance(Preferences preferences,
      ZoomTransitionDelegateInterface transitionDelegateInterface, ALaefRepo aLaefRepo) {
    return new ALaefDetailViewModel(preferences, transitionDelegateInterface, aLaefRepo);
  }
}

/*
 * Builds AboutViewModel from an OldShmuService provider. get() fetches the service on each call
 * and hands it to newInstance, which calls the constructor, and create() wraps the provider in a
 * new factory.
 */
package com.alvalin.android.shmudroid.ui.viewmodel;

import com.alvalin.android.shmudroid.api.OldShmuService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<OldShmuService> serviceProvider;

  public AboutViewModel_Factory(Provider<OldShmuService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AboutViewModel get() {
    return newInstance(serviceProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<OldShmuService> serviceProvider) {
    return new AboutViewModel_Factory(serviceProvider);
  }

  public static AboutViewModel newInstance(OldShmuService service) {
    return new AboutViewModel(service);
  }
}

/*
 * Supplies a ShmuService by handing a Retrofit instance to AppModule.providesNewShmuService. The
 * Retrofit comes from its provider inside get(), and the factory that returns OldShmuService takes
 * a provider of the same Retrofit type. The service feeds the forecast and current-weather repo
 * factories.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.ShmuService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesNewShmuServiceFactory
        implements Factory<ShmuService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesNewShmuServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShmuService get() {
    // Retrofit is resolved per call, and this class keeps no service, so any sharing depends on
    // the module or the provider passed in.
    return providesNewShmuService(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesNewShmuServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesNewShmuServiceFactory(module, retrofitProvider);
  }

  public static ShmuService providesNewShmuService(AppModule instance, Retrofit retrofit) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesNewShmuService(retrofit));
  }
}

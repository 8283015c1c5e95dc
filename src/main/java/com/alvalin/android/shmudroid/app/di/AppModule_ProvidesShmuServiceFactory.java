/*
 * Supplies an OldShmuService by passing Retrofit to AppModule.providesShmuService. It mirrors the
 * factory that returns ShmuService, taking a provider of the same Retrofit type, but it yields a
 * different service type. Retrofit is resolved only when get() runs.
 */
package com.alvalin.android.shmudroid.app.di;

import com.alvalin.android.shmudroid.api.OldShmuService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesShmuServiceFactory
        implements Factory<OldShmuService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesShmuServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OldShmuService get() {
    // Each call fetches Retrofit again and asks the module for a service, and nothing is cached
    // here.
    return providesShmuService(module, retrofitProvider.get());
  }

  public static AppModule_ProvidesShmuServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesShmuServiceFactory(module, retrofitProvider);
  }

  public static OldShmuService providesShmuService(AppModule instance, Retrofit retrofit) {
    // Callers that already hold a Retrofit can use this static method directly, and it still
    // throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.providesShmuService(retrofit));
  }
}

/*
 * Supplies Retrofit from AppModule.providesRetrofit, which receives an OkHttpClient. The client
 * type is the one EnvModule's factory yields, so the HTTP client flows from EnvModule into this
 * factory and then on to both ShmuService factories.
 */
package com.alvalin.android.shmudroid.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvidesRetrofitFactory(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched on every call, and no Retrofit is kept, so sharing depends on the
    // module or the provider.
    return providesRetrofit(module, clientProvider.get());
  }

  public static AppModule_ProvidesRetrofitFactory create(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvidesRetrofitFactory(module, clientProvider);
  }

  public static Retrofit providesRetrofit(AppModule instance, OkHttpClient client) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(client));
  }
}

/*
 * Supplies the OkHttpClient that EnvModule.provideOkHttpClient builds from the Application. This
 * is the start of the network chain: the Retrofit factory consumes a provider of this client type,
 * and the service factories consume Retrofit.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class EnvModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final EnvModule module;

  private final Provider<Application> applicationProvider;

  public EnvModule_ProvideOkHttpClientFactory(
      EnvModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Application is resolved inside get(), so constructing the factory does not require an
    // Application yet.
    return provideOkHttpClient(module, applicationProvider.get());
  }

  public static EnvModule_ProvideOkHttpClientFactory create(
      EnvModule module, Provider<Application> applicationProvider) {
    return new EnvModule_ProvideOkHttpClientFactory(module, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClient(EnvModule instance, Application app) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException instead of
    // handing null to the Retrofit factory.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(app));
  }
}

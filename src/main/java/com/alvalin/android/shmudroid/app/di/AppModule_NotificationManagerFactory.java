/*
 * Supplies a NotificationManager to the Dagger graph by passing the Application from its provider
 * into AppModule.notificationManager. The module's result goes through a Dagger null check before
 * it is returned. The constructor and create() store the same two references, and nothing is
 * resolved until get() runs.
 */
package com.alvalin.android.shmudroid.app.di;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_NotificationManagerFactory
        implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_NotificationManagerFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManager get() {
    // The Application is fetched inside get(), not in the constructor, so this factory can be
    // built before the graph can supply an Application.
    return notificationManager(module, applicationProvider.get());
  }

  public static AppModule_NotificationManagerFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_NotificationManagerFactory(module, applicationProvider);
  }

  public static NotificationManager notificationManager(AppModule instance, Application app) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.notificationManager(app));
  }
}

/*
 * Creates MeteoWarningSyncWorker objects whose Context and WorkerParameters arrive per call while
 * five other dependencies come from stored providers. get reads each provider once per worker, in
 * the order newInstance takes them, so each new worker receives whatever those providers return at
 * that moment. create and newInstance are static entry points for building the factory or a worker
 * directly.
 */
package com.alvalin.android.shmudroid.service;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkerParameters;

import com.alvalin.android.shmudroid.app.preferences.Preferences;
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo;
import com.alvalin.android.shmudroid.repo.LocationRepo;
import com.alvalin.android.shmudroid.repo.MeteoWarningRepo;

import dagger.internal.Provider;

public final class MeteoWarningSyncWorker_Factory {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<MeteoWarningRepo> meteoWarningRepoProvider;

  private final Provider<LocationRepo> locationRepoProvider;

  private final Provider<DeviceLocationRepo> deviceLocationRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * All five providers are kept for the factory's lifetime; none is checked for null here.
   */
  public MeteoWarningSyncWorker_Factory(Provider<NotificationManager> notificationManagerProvider,
      Provider<MeteoWarningRepo> meteoWarningRepoProvider,
      Provider<LocationRepo> locationRepoProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.meteoWarningRepoProvider = meteoWarningRepoProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.deviceLocationRepoProvider = deviceLocationRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * No provider is read until get runs, so dependencies are resolved when a worker is created
   * rather than when the factory is built.
   */
  public MeteoWarningSyncWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, notificationManagerProvider.get(), meteoWarningRepoProvider.get(), locationRepoProvider.get(), deviceLocationRepoProvider.get(), preferencesProvider.get());
  }

  public static MeteoWarningSyncWorker_Factory create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<MeteoWarningRepo> meteoWarningRepoProvider,
      Provider<LocationRepo> locationRepoProvider,
      Provider<DeviceLocationRepo> deviceLocationRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new MeteoWarningSyncWorker_Factory(notificationManagerProvider, meteoWarningRepoProvider, locationRepoProvider, deviceLocationRepoProvider, preferencesProvider);
  }

  /**
   * Argument order must match the worker constructor: the two per-call values first, then
   * notification manager, warning repo, location repo, device location repo and preferences.
   */
  public static MeteoWarningSyncWorker newInstance(Context context, WorkerParameters workerParams,
      NotificationManager notificationManager, MeteoWarningRepo meteoWarningRepo,
      LocationRepo locationRepo, DeviceLocationRepo deviceLocationRepo, Preferences preferences) {
    return new MeteoWarningSyncWorker(context, workerParams, notificationManager, meteoWarningRepo, locationRepo, deviceLocationRepo, preferences);
  }
}

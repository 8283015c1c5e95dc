/*
 * Adds the worker's assisted factory to a Dagger map keyed by the worker's fully qualified class
 * name, so lookups by that name find it.
 */
package com.alvalin.android.shmudroid.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MeteoWarningSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      MeteoWarningSyncWorker_AssistedFactory factory);
}

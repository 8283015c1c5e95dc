/*
 * Marks the factory type Hilt's WorkManager integration uses to create MeteoWarningSyncWorker
 * instances.
 */
package com.alvalin.android.shmudroid.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface MeteoWarningSyncWorker_AssistedFactory extends WorkerAssistedFactory<MeteoWarningSyncWorker> {
}

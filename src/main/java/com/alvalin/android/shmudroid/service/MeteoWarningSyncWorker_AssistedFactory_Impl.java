/*
 * Implements that assisted factory by forwarding the Context and WorkerParameters supplied at
 * creation time to MeteoWarningSyncWorker_Factory, which adds the injected dependencies. The two
 * static methods each wrap a new implementation in an InstanceFactory, differing only in whether
 * they return the javax.inject or the dagger.internal Provider type.
 */
package com.alvalin.android.shmudroid.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MeteoWarningSyncWorker_AssistedFactory_Impl implements MeteoWarningSyncWorker_AssistedFactory {
  private final MeteoWarningSyncWorker_Factory delegateFactory;

  MeteoWarningSyncWorker_AssistedFactory_Impl(MeteoWarningSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MeteoWarningSyncWorker create(Context arg0, WorkerParameters arg1) {
    // arg0 is the context and arg1 the worker parameters, matching the delegate's parameter order.
    return delegateFactory.get(arg0, arg1);
  }

  public static Provider<MeteoWarningSyncWorker_AssistedFactory> create(
      MeteoWarningSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MeteoWarningSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MeteoWarningSyncWorker_AssistedFactory> createFactoryProvider(
      MeteoWarningSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MeteoWarningSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}

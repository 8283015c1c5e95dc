package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the forecast detail activity.
 */
public interface AladinForecastDetailActivity_GeneratedInjector {
  /**
   * Injects the injected fields in the given activity.
   */
  void injectAladinForecastDetailActivity(AladinForecastDetailActivity aladinForecastDetailActivity);
}

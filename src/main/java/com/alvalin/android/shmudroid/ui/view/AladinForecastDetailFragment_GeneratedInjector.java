package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the forecast detail fragment.
 */
public interface AladinForecastDetailFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectAladinForecastDetailFragment(
      AladinForecastDetailFragment aladinForecastDetailFragment);
}

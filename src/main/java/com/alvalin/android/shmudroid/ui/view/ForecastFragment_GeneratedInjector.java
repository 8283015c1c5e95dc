package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the forecast fragment.
 */
public interface ForecastFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectForecastFragment(ForecastFragment forecastFragment);
}

package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the weather fragment.
 */
public interface WeatherFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectWeatherFragment(WeatherFragment weatherFragment);
}

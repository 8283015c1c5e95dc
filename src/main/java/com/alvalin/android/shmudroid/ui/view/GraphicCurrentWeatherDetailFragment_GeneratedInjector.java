package com.alvalin.android.shmudroid.ui.view;

/**
 * Implemented by the Hilt component; sets the injected fields of the current-weather detail
 * fragment.
 */
public interface GraphicCurrentWeatherDetailFragment_GeneratedInjector {
  /**
   * Injects the injected fields in the given fragment.
   */
  void injectGraphicCurrentWeatherDetailFragment(
      GraphicCurrentWeatherDetailFragment graphicCurrentWeatherDetailFragment);
}
